/*
 * Countdown timer for the send-code button on the setting-password screen, showing a seconds label
 * on each tick and restoring the button when it ends.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.zallenia.reee.activity.SettingPasswordActivity;

public class SettingPasswordCountdownTimer extends CountDownTimer {

    public final SettingPasswordActivity activity;

    public SettingPasswordCountdownTimer(SettingPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        SettingPasswordActivity.getSendButton(activity).setEnabled(true);
        SettingPasswordActivity.getSendButton(activity).setText("发送验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label shows the activity's count, not millisUntilFinished, and the count is
        // decremented after display and never below zero; a count of 3 shows "3秒" and then becomes
        // 2.
        SettingPasswordActivity.getSendButton(activity).setText(SettingPasswordActivity.getCount(activity) + "秒");
        if (SettingPasswordActivity.getCount(activity) > 0) {
            SettingPasswordActivity.getAndDecrementCount(activity);
        }
    }
}
