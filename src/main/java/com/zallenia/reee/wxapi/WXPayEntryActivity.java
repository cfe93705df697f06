/*
 * Receives the WeChat SDK's result intent in an activity that exists only to pass it on. Both
 * onCreate and onNewIntent give the intent to the shared API from WeChatPayManager, which calls
 * back onReq or onResp. onResp forwards a payment result to the waiting callback and closes the
 * activity.
 */
package com.zallenia.reee.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.WeChatPayManager;

/**
 * 微信支付结果回调：微信 SDK 按约定启动本应用包名下的 wxapi.WXPayEntryActivity，
 * 这里把结果的 errCode（0 成功，-1 失败，-2 取消）交给 WeChatPayManager 当前的支付回调。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPayManager.getInstance(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent now being handled, not the one that first
        // started the activity.
        setIntent(intent);
        WeChatPayManager.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("wechatpay", "onResp---errCode=" + resp.errCode);
        // Only payment responses reach the callback; any other response just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatPayManager.PayCallback callback = WeChatPayManager.getInstance(this).getPayCallback();
            // 没有发起过支付（例如进程重启后）时没有回调可交
            if (callback != null) {
                callback.onResult(resp.errCode);
            }
        }
        // Reached for every response, so the activity never stays on screen after a result.
        finish();
    }
}
