/*
 * Uploads the stored push device token together with the device ID to the server. It reads the
 * token from SharedPrefs and stops early when the token is empty; otherwise it posts both values
 * as one JSON request and logs whether the reply code was 0, meaning success, or not. Any
 * exception from the request is caught and logged.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zallenia.reee.model.DeviceTokenRequest;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

/**
 * 后台上传TPush的Token
 */
public final class DeviceTokenUploader implements Runnable {
    @Override
    public void run() {
        final String androidId = ScreenUtil.getDeviceId();
        String token = SharedPrefs.getInstance().getString("XgpushDeviceToken");
        if (TextUtils.isEmpty(token)) {
            Log.e("XGPushManager", "XGPushManager " + "deviceToken=" + token);
            return;
        }
        try {
            Response response = AppModule.getInstance().getHttpServicePlusHttps().setDeviceToken(new TypedJsonString(new Gson().toJson(new DeviceTokenRequest(token,androidId))));
            if(response != null && response.code == 0) {
                TranscodeUploader.logInfo("TPush", "上报token成功！");
            }else {
                Log.e("TPush", "上报token报错:"+response.message);
            }
        } catch (Exception e) {
            Log.e("TPush", "setDeviceToken():"+ e.getMessage());

        }
    }
}
