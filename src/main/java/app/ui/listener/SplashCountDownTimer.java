package app.ui.listener;

import android.os.CountDownTimer;

import com.zallenia.reee.activity.StartActivity;

/**
 * Splash timer that ignores ticks and moves to the next screen when time runs out.
 */
public class SplashCountDownTimer extends CountDownTimer {

  public final StartActivity activity;

  /**
   * @param millisInFuture    The number of millis in the future from the call
   *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
   *                          is called.
   * @param countDownInterval The interval along the way to receive
   *                          {@link #onTick(long)} callbacks.
   */

  public SplashCountDownTimer(StartActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    // Whether this is the first run is read at finish time, not when the timer started.
    StartActivity.navigateNextFor(activity, StartActivity.isFirstRun(activity));
  }
}
