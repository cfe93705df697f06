/*
 * On any push-state change, whatever its code, copies the push client's current registration ID
 * into ProfileManager first, then asks ProfileManager to refresh its push state.
 */
package app.push.thirdparty;

import com.zallenia.reee.application.MyApplication;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * Vivo 推送状态监听类
 */
public class VivoPushStateListener implements IPushActionListener {
    @Override
    public void onStateChanged(int i) {
        ProfileManager.getInstance().setRegId(PushClient.getInstance(MyApplication.getAppContext()).getRegId());
        ProfileManager.getInstance().refreshPushState();
    }
}
