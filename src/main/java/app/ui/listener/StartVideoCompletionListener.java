/*
 * Skips the splash when the start video plays to its end, the same exit used by the countdown's
 * finish and the video error handler.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.zallenia.reee.activity.StartActivity;

public class StartVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final StartActivity activity;

    public StartVideoCompletionListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        StartActivity.triggerSkipSplash(activity);
    }
}
