/*
 * Countdown for the register screen's send-code button: each tick shows the activity's count as
 * seconds, and on finish the button is enabled again with "发送验证码".
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterCountdownTimer extends CountDownTimer {

    private final RegisterActivity activity;

    public RegisterCountdownTimer(RegisterActivity activity,
                                  long millisInFuture,
                                  long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        RegisterActivity.getCodeButton(activity).setEnabled(true);
        RegisterActivity.getCodeButton(activity).setText("发送验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The count is shown before it is decremented and never goes below 0; a count of 60 shows
        // "60秒" and becomes 59.
        RegisterActivity.getCodeButton(activity).setText(RegisterActivity.getCount(activity) + "秒");
        if (RegisterActivity.getCount(activity) > 0) {
            RegisterActivity.decrementCount(activity);
        }
    }
}
