/*
 * Countdown for the start screen: each tick shows the whole seconds left and updates the ad index,
 * and finishing skips the splash.
 */
package app.ui.listener;

import com.zallenia.reee.activity.StartActivity;

import app.util.CountdownTimer;

import app.util.TranscodeUploader;

public class StartCountDownTimer extends CountdownTimer {
    public final StartActivity activity;

    public StartCountDownTimer(StartActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis, int position) {
        TranscodeUploader.logInfo(StartActivity.getTag(activity),
                "现在时间：millisUntilFinished=" + millis + ";(millisUntilFinished / 1000)=" + millis / 1000);
        StartActivity.getCountdownText(activity).setText((millis / 1000) + "s");
        // Shown seconds truncate (3400 ms shows "3s"), while the ad index rounds elapsed seconds,
        // e.g. stay time 5000 with 3400 left gives round(1.6) = 2.
        StartActivity.setAdIndex(activity,
                Math.round(((float) StartActivity.getStayTime(activity) - millis) / 1000.0f));
    }

    @Override
    public void onFinish() {
        StartActivity.triggerSkipSplash(activity);
    }
}
