/*
 * Drives the countdown shown on the verify code screen's countdown view. Each tick formats the
 * remaining whole seconds into a string resource; for example, 59,400 ms left shows 59 because of
 * integer division. When the timer ends, the view gets a fixed label and a new text colour.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.zallenia.reee.activity.VerifyCodeActivity;

public class VerifyCodeCountDownTimer extends CountDownTimer {
    public final VerifyCodeActivity activity;

    public VerifyCodeCountDownTimer(VerifyCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        VerifyCodeActivity.getCountdownView(activity).setText(String.format(activity.getString(2131624118), String.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        VerifyCodeActivity.getCountdownView(activity).setText("重新发送");
        VerifyCodeActivity.getCountdownView(activity).setTextColor(activity.getResources().getColor(2131099908));
    }
}
