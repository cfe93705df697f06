/*
 * Logs the outcome of setting the offline push token with the IM SDK: on failure only the numeric
 * error code is written, not the description; on success a fixed line.
 */
package app.push.thirdparty;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;

/**
 * token 回调
 */
public class TokenCallback implements TIMCallBack {
    public final ProfileManager profileManager;

    public TokenCallback(ProfileManager profileManager) {
        this.profileManager = profileManager;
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
