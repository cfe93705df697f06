/*
 * Click listener that finishes the payment result activity, closing that screen when its view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.PayResultActivity;

/**
 *  关闭回调
 */
public class PayResultCloseListener implements View.OnClickListener {
    public final PayResultActivity activity;

    public PayResultCloseListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
