/*
 * Pay result callback that makes the payment fragment's pay button clickable again, whatever
 * result code arrives.
 */
package app.ui;

import app.util.WeChatPayManager;

public class ClickableResetCallback implements WeChatPayManager.PayCallback {
    private final PaymentFragment2 paymentFragment;

    public ClickableResetCallback(PaymentFragment2 paymentFragment){
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onResult(int result) {
        paymentFragment.payButton.setClickable(true);
    }
}
