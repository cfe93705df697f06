/*
 * Finishes the fragment's host activity when the back key goes down and consumes that event; every
 * other key or action is passed on unconsumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
  public final PaymentFragment fragment;

  public BackKeyListener(PaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onKey(View view, int key, KeyEvent event) {
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (key == KeyEvent.KEYCODE_BACK)) {
      fragment.getActivity().finish();
      return true;
    } else {
      return false;
    }
  }
}
