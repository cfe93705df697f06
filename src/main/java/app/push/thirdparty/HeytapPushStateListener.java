/*
 * Receives the push registration result. On success, ProfileManager stores the registration id as
 * the push token and sends it to the IM SDK; unregistering does nothing.
 */
package app.push.thirdparty;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO(HeyTap) 推送注册结果监听类
 */
public class HeytapPushStateListener implements ICallBackResultService {
    @Override
    public void onRegister(int responseCode, String registerID) {
        // 0 means the registration succeeded; the registration id is the push token for the IM SDK.
        if (responseCode == 0) {
            ProfileManager.getInstance().setPushToken(registerID);
            ProfileManager.getInstance().registerPushToken();
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
    }
}
