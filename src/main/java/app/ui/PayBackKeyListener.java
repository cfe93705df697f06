/*
 * On a Back key-down, finishes the activity hosting the pay result fragment and consumes the
 * event; unlike the city listener it sets no result code. Key-ups and other keys are not consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public class PayBackKeyListener implements View.OnKeyListener {
    private final PayResultFragment payResultFragment;

    public PayBackKeyListener(PayResultFragment payResultFragment) {
        this.payResultFragment = payResultFragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.payResultFragment.getActivity()
                        .finish();
                return true;
            }
        }
        return false;
    }
}
