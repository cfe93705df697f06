/*
 * Receives the outcome of registering the offline push token with the IM SDK and only writes it to
 * the log: the error code on failure, a fixed line on success.
 */
package app.push.thirdparty;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;

/**
 * 内部的 Token 回调
 */
public class InnerTokenCallback implements TIMCallBack {
    public final PushTokenSubscriber subscriber;

    public InnerTokenCallback(PushTokenSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onError(int code, String desc) {
        Log.d("ThirdPushTokenMgr", "setOfflinePushToken err code = " + code);
    }

    @Override
    public void onSuccess() {
        Log.d("ThirdPushTokenMgr", "setOfflinePushToken success");
    }
}
