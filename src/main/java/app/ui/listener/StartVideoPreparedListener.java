/*
 * When the start video is prepared, sets the stay time to its duration in milliseconds, shows the
 * skip control and starts the ad timer; the stay time is set before the timer because
 * StartCountDownTimer computes its ad index from it.
 */
package app.ui.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.zallenia.reee.activity.StartActivity;

public class StartVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final StartActivity activity;

    public StartVideoPreparedListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        StartActivity.setStayTime(activity, StartActivity.getVideoView(activity).getDuration());
        StartActivity.getSkipLayout(activity).setVisibility(View.VISIBLE);
        StartActivity.triggerAdTimer(activity);
    }
}
