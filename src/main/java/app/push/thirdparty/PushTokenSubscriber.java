/*
 * Takes each push token string and registers it with the IM SDK as the offline push token, paired
 * with the group ID from ImConfig. Registration results go to InnerTokenCallback, which only logs
 * them; an upstream error is logged here and completion does nothing.
 */
package app.push.thirdparty;

import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

import app.im.chat.ImConfig;
import rx.Subscriber;

/**
 * token的订阅类
 */
public class PushTokenSubscriber extends Subscriber<String> {
    public final ProfileManager profileManager;

    public PushTokenSubscriber(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public void onNext(String token) {
        TIMOfflinePushToken param = new TIMOfflinePushToken(ImConfig.GROUP_ID_B,token);
        TIMManager.getInstance().setOfflinePushToken(param, new InnerTokenCallback(this));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("ThirdPushTokenMgr", "Close Manager Error!",throwable);
    }
}
