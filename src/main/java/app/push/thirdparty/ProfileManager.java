/*
 * Keeps the push token in one lazily created instance and hands it to the IM SDK. Registration
 * listeners call setPushToken and then registerPushToken. refreshPushState either fetches a new
 * token in the background for one brand or reuses the stored regId. The token stays empty until a
 * vendor registration succeeds, and registering before then does nothing.
 */
package app.push.thirdparty;

import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

import app.im.chat.ImConfig;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps the vendor push token and registers it with the IM SDK, so offline messages arrive as
 * vendor pushes.
 */
public class ProfileManager {

    private static ProfileManager instance;

    private String pushToken;
    private String regId;

    /**
     * Synchronized, so two threads calling at the same time still share one instance.
     */
    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * The vivo registration id, taken as the push token on the next refreshPushState.
     */
    public void setRegId(String regId) {
        this.regId = regId;
    }

    /**
     * Sends the stored token to the IM SDK; nothing is sent before a token has arrived.
     */
    public void registerPushToken() {
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        // The token is paired with ImConfig.GROUP_ID_B, and TokenCallback receives the result of
        // the call.
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(ImConfig.GROUP_ID_B, pushToken),
                new TokenCallback(this));
    }

    /**
     * Called when the vendor push state changed: on Huawei the token is fetched again off the
     * main thread; otherwise the vivo registration id, when there is one, is registered.
     */
    public void refreshPushState() {
        if (IMFunc.isBrandHuawei()) {
            Observable.create(new HwTokenOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PushTokenSubscriber(this));
        } else if (!TextUtils.isEmpty(regId)) {
            // This overwrites any token set earlier.
            setPushToken(regId);
            registerPushToken();
        }
    }
}
