/*
 * Starts payments through the WeChat open SDK. getInstance keeps one manager, which registers the
 * app with an IWXAPI client when it is created. payWithOrder and startPay both check that the
 * payment app is installed and new enough, store a PayCallback for the result, and send a PayReq
 * copied field by field from a WechatOrder. startPay also blocks overlapping payments with the
 * paying flag and retries a failed registration. startPayResultActivity packs order details into
 * an intent for PayResultActivity.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zallenia.reee.activity.PayResultActivity;
import com.zallenia.reee.model.WechatOrder;

import app.media.video.ToastUtil2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WeChatPayManager {

    private static final String MY_WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * Created on the first getInstance call and then reused, holding the context passed on that
     * first call.
     */
    public static WeChatPayManager instance;
    public Context context;
    public IWXAPI api;
    public boolean registered;
    public WeChatPayManager.PayCallback payCallback;
    public boolean paying;

    public WeChatPayManager.PayCallback resultCallback;

    public WeChatPayManager(Context context) {
        this.context = context;

        api = WXAPIFactory.createWXAPI(context, MY_WECHAT_APPID);
        // The registration result is kept so startPay can retry when it is false.
        registered = api.registerApp(MY_WECHAT_APPID);
    }

    /**
     * Later calls ignore their context argument and return the first manager.
     */
    public static WeChatPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPayManager(context);
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Synchronized on the manager, so two pay calls cannot build requests at the same time. A null
     * order returns silently; a failed check shows a toast and sends nothing.
     */
    public synchronized void payWithOrder(WechatOrder order) {
        if (order == null) return;

        Logger.debug("wechatpay","goToPay--begin---isRegister="+registered);
        // The do/while(false) body runs once, and each break skips the rest, so a failed check
        // stores no callback and sends no request.
        do {
            if (!api.isWXAppInstalled()) {
                ToastUtil2.show(context, "\u672a\u5b89\u88c5\u5fae\u4fe1");
                break;
            }

            // Compares the installed app's supported API level with the SDK's minimum level for
            // payments.
            boolean isSupportPay = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isSupportPay) {
                ToastUtil2.show(context, "\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8");
                break;
            }

            // Replaced on every call, so getPayCallback only reaches the most recent payment's
            // callback.
            payCallback = new ForwardingListener(this);

            // Each field is copied from the order unchanged, including sign; this class computes
            // no signature.
            PayReq req = new PayReq();
            req.appId = order.getAppId();
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.packageValue = order.getPackageValue();
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.sign = order.getSign();
            api.sendReq(req);
        } while (false);
    }


    /**
     * 微信支付的方法
     */
    public synchronized void startPay(WechatOrder order,
                                      String outTradeNo,
                                      final int orderType,
                                      final String cardId,
                                      final String price,
                                      final int fromType,
                                      final int resultCode) {
        // While paying is true, every call returns at once; this class sets it, and only the
        // setPaying accessor clears it.
        if (paying) return;
        Log.e("wechatpay","goToPay--begin---isRegister="+registered);
        do {
            if (!api.isWXAppInstalled()) {
                ToastUtil2.show(context, "\u672a\u5b89\u88c5\u5fae\u4fe1");
                break;
            }
            boolean isSupportPay = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isSupportPay) {
                ToastUtil2.show(context, "\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8");
                break;
            }
            // An orderType of -1 counts as missing, like a null order or trade number. This check
            // runs after the install checks, so their toasts take precedence.
            if (order == null || outTradeNo == null || orderType == -1) {
                Log.e("wechatpay","---fuck!---goToPay params is null");
                break;
            }

            // Set only after every check passes, so a rejected call does not block later attempts.
            paying = true;

            // Retries here a registration that failed in the constructor before the request is
            // sent.
            if (!registered) {
                Log.e("wechatpay","api\u672a\u6ce8\u518c\u6210\u529f");
                registered = api.registerApp(MY_WECHAT_APPID);
            }

            // Receives this manager together with every order detail passed to startPay.
            payCallback = new OrderPayCallback(this, order, outTradeNo, cardId, orderType, price, fromType, resultCode);

            PayReq req = new PayReq();
            req.appId = order.getAppId();
            req.partnerId = order.getPartnerId();
            req.prepayId = order.getPrepayId();
            req.packageValue = order.getPackageValue();
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.sign = order.getSign();
            api.sendReq(req);
            Log.e("wechatpay","goToPay---end");
        } while (false);
    }

    /**
     * Kept apart from payCallback; neither pay method sets it or reads it.
     */
    public void setResultCallback(PayCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Starts PayResultActivity with the arguments as extras; notAllowTicketCode goes under
     * "order_type" and orderType under "wxpay_order_type_key". No FLAG_ACTIVITY_NEW_TASK is added,
     * so the context should be an Activity.
     */
    public void startPayResultActivity(Context context, String res_pay_id, String ticketId, String postId,
                                       int orderType, int resultCode, String priceMoney, int fromType, int notAllowTicketCode) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("wxpay_order_id_key", ticketId);
        intent.putExtra("wxpay_order_pay_id_key", res_pay_id);
        intent.putExtra("wxpay_order_type_key", orderType);
        intent.putExtra("wxpay_result_code_key", resultCode);
        intent.putExtra("wxpay_post_id_key", postId);
        intent.putExtra("from_type_key", fromType);
        intent.putExtra("order_type", notAllowTicketCode);
        intent.putExtra("price", priceMoney);
        context.startActivity(intent);
    }

    public static Context getContext(WeChatPayManager manager) {
        return manager.context;
    }

    /**
     * Static setter, returning the value it stores, which is the path by which the paying flag
     * gets cleared.
     */
    public static boolean setPaying(WeChatPayManager manager, boolean bool) {
        manager.paying = bool;
        return bool;
    }

    /**
     * 微信支付结果回调
     */
    public interface PayCallback {
        void onResult(int code);
    }
}
