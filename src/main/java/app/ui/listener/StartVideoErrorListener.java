/*
 * Skips the splash when the start video fails; returning false lets MediaPlayer also call its
 * completion listener, if one is set.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.zallenia.reee.activity.StartActivity;

public class StartVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final StartActivity activity;

    public StartVideoErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StartActivity.triggerSkipSplash(activity);
        return false;
    }
}
