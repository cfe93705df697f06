/*
 * Re-enables a payment option once a WeChat pay attempt reports back: pay type 0 unlocks the
 * single payment view, and any other type unlocks the monthly one. The result code is not read, so
 * success and failure act alike.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ChoosePaymentActivity;

import app.util.WeChatPayManager;

public class ChoosePaymentCallback implements WeChatPayManager.PayCallback {
    public final ChoosePaymentActivity activity;

    public ChoosePaymentCallback(ChoosePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code) {
        if (ChoosePaymentActivity.getPayType(activity) == 0) {
            ChoosePaymentActivity.getSinglePaymentView(activity).setClickable(true);
        } else {
            ChoosePaymentActivity.getMonthlyPaymentView(activity).setClickable(true);
        }
    }
}
