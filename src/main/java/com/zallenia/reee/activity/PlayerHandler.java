/*
 * Runs on the main thread and sends each message to one of two player screens. Each constructor
 * fills one weak reference and leaves the other null, and handleMessage uses that null to pick the
 * player or the dubbing branch. Messages for a collected or finishing activity are dropped.
 * Message 2 posts itself again, so the progress loop runs only while the activity's condition
 * holds and stops the first time it is false.
 */
package com.zallenia.reee.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message loop of the player screens (VideoPlayerActivity, DubbingForVideoActivity). What:
 * 1 hides the controls (for the dubbing screen: refreshes the progress once), 2 refreshes the
 * progress every second while playing with the controls shown, 3 applies the video's aspect ratio,
 * 4 hides the hint, 6 plays the url in obj, 7 is a single tap that shows or hides the controls.
 * The activity is held weakly, so a delayed message does not keep a closed screen alive.
 */
public class PlayerHandler extends Handler {

    private final WeakReference<VideoPlayerActivity> playerRef;
    private final WeakReference<DubbingForVideoActivity> dubbingRef;

    public PlayerHandler(VideoPlayerActivity activity) {
        // Bound to the main looper, so the activity methods touch views on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        playerRef = new WeakReference<>(activity);
        dubbingRef = null;
    }

    public PlayerHandler(DubbingForVideoActivity activity) {
        super(Looper.getMainLooper());
        playerRef = null;
        dubbingRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // playerRef is null exactly when the dubbing constructor was used, so dubbingRef is then
        // non-null.
        if (playerRef != null) {
            VideoPlayerActivity activity = playerRef.get();
            if (activity != null && !activity.isFinishing()) {
                handlePlayer(activity, msg);
            }
        } else {
            DubbingForVideoActivity activity = dubbingRef.get();
            if (activity != null && !activity.isFinishing()) {
                handleDubbing(activity, msg);
            }
        }
    }

    private void handlePlayer(VideoPlayerActivity activity, Message msg) {
        switch (msg.what) {
            case 1:
                activity.hideControls(false);
                break;
            case 2:
                // The position is treated as milliseconds by the delay below; for example, at 4300
                // the next refresh is sent after 700 ms and lands on 5000.
                int position = activity.updateProgress();
                if (activity.isPlayingAndVisible()) {
                    // Next refresh on the next whole second of the video.
                    sendEmptyMessageDelayed(2, 1000 - (position % 1000));
                }
                break;
            case 3:
                activity.applyAspectRatio();
                break;
            case 4:
                activity.hideHint();
                break;
            case 6:
                activity.playWithNetworkCheck((String) msg.obj);
                break;
            case 7:
                if (activity.controlsVisible) {
                    activity.hideControls(false);
                } else {
                    activity.showControlsBriefly();
                }
                break;
        }
    }

    private void handleDubbing(DubbingForVideoActivity activity, Message msg) {
        // There is no case 3 in this branch, so an aspect-ratio message sent to the dubbing screen
        // does nothing.
        switch (msg.what) {
            case 1:
                activity.updateProgress();
                break;
            case 2:
                int position = activity.updateProgress();
                // For the dubbing screen the loop goes on while shouldAutoHideControls is true,
                // using the same whole-second delay as the player branch.
                if (activity.shouldAutoHideControls()) {
                    sendEmptyMessageDelayed(2, 1000 - (position % 1000));
                }
                break;
            case 4:
                activity.fadeOutMessage();
                break;
            case 6:
                activity.playWithNetworkCheck((String) msg.obj);
                break;
            case 7:
                if (activity.controlsVisible) {
                    activity.hideControls(false);
                } else {
                    activity.showControls();
                }
                break;
        }
    }
}
