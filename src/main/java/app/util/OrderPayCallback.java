/*
 * Payment callback that keeps one order's details. When payment ends it forwards the result to the
 * manager's optional listener, clears the manager's paying flag and opens the result screen with
 * everything it captured.
 */
package app.util;

import com.zallenia.reee.model.WechatOrder;

public class OrderPayCallback implements WeChatPayManager.PayCallback {

    public final WeChatPayManager wechatPayManager;
    public final WechatOrder order;
    public final int amountFen;
    public final String orderId;
    public final String orderNumber;
    public final int payType;
    public final String prepayId;
    public final int retryCount;

    public OrderPayCallback(WeChatPayManager wechatPayManager, WechatOrder order, String orderId, String orderNumber, int payType, String prepayId, int amountFen, int retryCount) {
        this.wechatPayManager = wechatPayManager;
        this.order = order;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.payType = payType;
        this.prepayId = prepayId;
        this.amountFen = amountFen;
        this.retryCount = retryCount;
    }

    @Override
    public void onResult(int result) {
        // The listener is optional and is told before the paying flag is cleared and the result
        // screen starts.
        if (wechatPayManager.resultCallback != null) {
            wechatPayManager.resultCallback.onResult(result);
        }
        WeChatPayManager.setPaying(wechatPayManager, false);
        // The raw result code and every constructor value are passed on unchanged, including
        // retryCount.
        wechatPayManager.startPayResultActivity(WeChatPayManager.getContext(wechatPayManager), order.getId(), orderId,
                orderNumber, payType, result, prepayId, amountFen, retryCount);
    }
}
