package app.ui.listener;

import android.os.CountDownTimer;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.BindingActivity;

/**
 * Countdown on the send-code button: shows the remaining seconds, then restores the button when
 * time is up.
 */
public class BindingCountDownTimer extends CountDownTimer {
  public final BindingActivity activity;

  /**
   * @param millisInFuture    The number of millis in the future from the call
   *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
   *                          is called.
   * @param countDownInterval The interval along the way to receive
   *                          {@link #onTick(long)} callbacks.
   */
  public BindingCountDownTimer(BindingActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    // All four button states are reset together, so it is pressable again with its original label.
    BindingActivity.getSendCodeButton(this.activity).setPressed(false);
    BindingActivity.getSendCodeButton(this.activity).setEnabled(true);
    BindingActivity.getSendCodeButton(this.activity).setClickable(true);
    BindingActivity.getSendCodeButton(this.activity).setText(this.activity.getResources().getString(R.string.send_authentication_code));
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates: 59999 ms shows "59s".
    BindingActivity.getSendCodeButton(this.activity).setText(millisUntilFinished / 1000L + "s");
  }
}
