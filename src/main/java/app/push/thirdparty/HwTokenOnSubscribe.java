/*
 * Fetches a push token through the HMS instance-ID API when subscribed and hands it to the
 * subscriber as one String value. A thrown failure is logged and passed to the subscriber's
 * onError in place of the token.
 */
package app.push.thirdparty;

import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.zallenia.reee.application.MyApplication;

import rx.Observable;
import rx.Subscriber;

/**
 * 负责华为推送Token获取的 OnSubscribe
 */
public class HwTokenOnSubscribe implements Observable.OnSubscribe<String> {
    public final ProfileManager profileManager;

    public HwTokenOnSubscribe(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }


    @Override
    public void call(Subscriber<? super String> emitter) {
        try {
            HmsInstanceId instanceId = HmsInstanceId.getInstance(MyApplication.getAppContext());
            String token = instanceId.getToken("YOUR_HUAWEI_APP_ID", "HCM");
            // On success onNext is the only signal sent, carrying the single token.
            emitter.onNext(token);
        } catch (Exception e) {
            Log.e("ThirdPushTokenMgr", "Get HW token error: " + e.getMessage());
            emitter.onError(e);
        }
    }
}
