/*
 * Listens for keys on the payment fragment's root view. A back key press finishes the hosting
 * activity and consumes the event; any other key or action passes through unhandled.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener2 implements View.OnKeyListener {
    private final PaymentFragment2 paymentFragment;

    public BackKeyListener2(PaymentFragment2 paymentFragment){
        this.paymentFragment = paymentFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            paymentFragment.getActivity().finish();
            return true;
        }
        return false;
    }
}
