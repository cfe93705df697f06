/*
 * Click handler for the pay button. It starts the order request through the payment fragment, then
 * records a statistics event describing the click.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.statistic.StatProxy;

import java.util.ArrayList;

public class PaymentClickListener implements View.OnClickListener {
    private final PaymentFragment2 paymentFragment;

    public PaymentClickListener(PaymentFragment2 paymentFragment){
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onClick(View v) {
        paymentFragment.requestOrderData();
        ArrayList<String> list = new ArrayList<>();
        list.add("paymentClick");
        list.add("postDownload");
        list.add("wechat");
        list.add("-");
        String payTypeStr="";
        // The event starts with four fixed fields, and the rest depends on payType. 0 adds
        // "byNumTimes", "postDetail" and the post id. 1 adds the monthly label, "orderDetail" and
        // the post id. Any other value adds an empty label and the post id. The event is recorded
        // even when requestOrderData returns without a request, as it does for payType -1.
        if (paymentFragment.payType == 0) {
            payTypeStr = "byNumTimes";
            list.add(payTypeStr);
            list.add("postDetail");
            list.add(paymentFragment.postId);

        } else if (paymentFragment.payType == 1) {
            list.add("subscribeMonthly ");
            list.add("orderDetail");
            list.add(paymentFragment.postId);
        } else {
            payTypeStr = "";
            list.add(payTypeStr);
            list.add(paymentFragment.postId);
        }
        StatProxy.onRecordEvent(list);
    }
}
