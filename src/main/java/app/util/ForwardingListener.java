/*
 * Relays a payment result code to whichever callback the WeChatPayManager holds when the result
 * arrives, and drops the result when none is set.
 */
package app.util;

/**
 * 将支付结果转发给 WeChatPayManager 当前设置的回调
 */
public class ForwardingListener implements WeChatPayManager.PayCallback{
    public final WeChatPayManager owner;

    public ForwardingListener(WeChatPayManager owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(int resultCode) {
        WeChatPayManager.PayCallback callback = owner.resultCallback;
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
