/*
 * Closes the video editor only when the shared player's chunk list is null or empty and the
 * activity has exactly one first m3u8 path; otherwise it does nothing.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoPlayerEditActivity;

public class VideoPlayerFinishRunnable implements Runnable {
    private final VideoPlayerEditActivity activity;

    public VideoPlayerFinishRunnable(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (VideoPlayerEditActivity.player.player.getChunks() == null || VideoPlayerEditActivity.player.player.getChunks().size() == 0) {
            if (VideoPlayerEditActivity.getFirstM3u8Paths(activity).size() == 1) {
                activity.finish();
            }
        }
    }
}
