/*
 * Runs an ad overlay on top of a player. The click handler switches on the view id to skip the ad,
 * toggle full screen, close the pause panel or open an ad link. setOverlayVisible shows or hides
 * the ad views together. The static isIdle flag is shared by all instances, and dismissAd sets it
 * back to true after hiding the overlay and notifying the listener. Hiding the overlay while a
 * countdown timer exists records a stats event for the preroll ad, then cancels and drops the
 * timer.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.statistic.StatProxy;

import app.util.CountdownTimer;
import app.util.TranscodeUploader;

import java.util.ArrayList;

public class AdOverlayController implements View.OnClickListener {

    public View overlayView;
    public LinearLayout controlLayout;
    public ImageView mImageView;
    public VideoView mVideoView;
    public ImageView logoImage;
    public ImageView mFullScreen;
    public CountdownTimer countDownTimer;

    public RelativeLayout suspendLayout;
    public AdActionListener listener;
    /**
     * The skip click dismisses the ad only while this is true and isIdle is false.
     */
    public boolean skippable = false;
    public String suspendUrl;
    public String prerollUrl;
    /**
     * Sent as the played-time field of the stats event recorded when the overlay is hidden.
     */
    public long playedTime;

    public Ad suspendAD;
    public Ad prerollAD;
    public String TAG;
    /**
     * Set to true once the pause-time ad link is clicked.
     */
    public boolean suspendClicked;

    /**
     * Static, so every instance reads and writes the same flag; dismissAd sets it to true.
     */
    public static boolean isIdle = true;

    /**
     * Hiding comes first, because hiding is what records the stats event and releases the timer.
     * The listener is told next, and the shared flag is reset last.
     */
    public final void dismissAd(){
        setOverlayVisible(false);
        listener.onAdDismissed();
        AdOverlayController.isIdle = true;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case 2131297993:
                // A skip click is ignored unless an ad is in progress (isIdle false) and it may be
                // skipped.
                if (!isIdle && skippable) {
                    dismissAd();
                }
                break;
            case 2131296387:
                listener.onFullScreenChanged(true);
                break;
            case 2131296598:
                // The pause panel is hidden only when it exists and is currently visible.
                if (suspendLayout != null && suspendLayout.getVisibility() == View.VISIBLE) {
                    suspendLayout.setVisibility(View.GONE);
                }
                break;
            case 2131296354: {
                listener.onFullScreenChanged(false);
                break;
            }
            case 2131297589:
                // With no link URL, the click returns without a stats event or a listener call.
                if (TextUtils.isEmpty(suspendUrl)) {
                    return;
                }
                StatProxy.statisticAd("ada", "pausedPostVideo", suspendAD);
                listener.onAdClicked(suspendAD.get_id(), suspendUrl, "pausedPostVideo");
                suspendClicked = true;
                break;
            case 2131296498: {
                if (TextUtils.isEmpty(prerollUrl)) {
                    return;
                }
                // The countdown and the video are paused before the click is reported, so neither
                // keeps running while the link is handled.
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                mVideoView.pause();

                StatProxy.statisticAd("ada", "videoLongPaster", prerollAD);

                listener.onAdClicked(prerollAD.get_id(), prerollUrl, "videoLongPaster");

                break;
            }
        }
    }

    /**
     * All ad views share one visibility, while the full-screen button takes the opposite one.
     * Hidden views use INVISIBLE, so they keep their layout space.
     */
    public final void setOverlayVisible(boolean visible) {
        if (overlayView != null) {
            overlayView.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        }

        if (controlLayout != null) {
            controlLayout.setVisibility(visible ? View.VISIBLE:View.INVISIBLE);
        }

        if (mImageView != null) {
            mImageView.setVisibility(visible ? View.VISIBLE:View.INVISIBLE);
        }

        if (mVideoView != null) {
            mVideoView.setVisibility(visible ? View.VISIBLE:View.INVISIBLE);
        }

        if (logoImage != null) {
            logoImage.setVisibility(visible ? View.VISIBLE:View.INVISIBLE);
        }

        if (mFullScreen != null) {
            mFullScreen.setVisibility(visible ? View.INVISIBLE:View.VISIBLE);
        }


        // The stats event and timer release happen only on hide and only while a timer exists. In
        // that case prerollAD must be non-null, since its id and link are read.
        if (!visible){
            if (countDownTimer != null) {
                ArrayList<String> evn = new ArrayList<>();
                evn.add("advd");
                evn.add("videoLongPaster ");
                evn.add(prerollAD.get_id());
                evn.add("" + playedTime);
                evn.add(prerollAD.getLink());
                StatProxy.onRecordEvent(evn);

                countDownTimer.cancel();
                // Clearing the reference means a second hide records no second event.
                countDownTimer = null;

                TranscodeUploader.logInfo(TAG, "释放计时器！");
            }
        }
    }
}
