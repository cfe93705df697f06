/*
 * Payment result callback for the order detail screen. Result code 0 closes the screen only when
 * the order type is 3; any other result or order type makes the pay and cancel buttons clickable
 * again.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MyOrderDetailActivity;

import app.util.WeChatPayManager;

/**
 * 自定义监听支付结果，判断是否支付成功
 */
public class MyOrderDetailStatusListener implements WeChatPayManager.PayCallback {
    public final MyOrderDetailActivity activity;
    
    public MyOrderDetailStatusListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int i) {
        if (i == 0 && MyOrderDetailActivity.getOrderType(activity) == 3) {
            activity.finish();
        } else {
            // 否则恢复按钮可点击
            MyOrderDetailActivity.getPayButton(activity).setClickable(true);
            MyOrderDetailActivity.getCancelButton(activity).setClickable(true);
        }
    }
}
