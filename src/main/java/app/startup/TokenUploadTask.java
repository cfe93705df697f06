/*
 * Uploads the push device token on a background thread: it pairs the token with the device id,
 * serialises both into a DeviceTokenRequest as JSON with Gson and sends it through the HTTPS
 * service's setDeviceToken call, which returns the Response directly. It makes one attempt with no
 * retry; empty tokens, error responses and exceptions are only logged.
 */
package app.startup;

import android.text.TextUtils;
import android.util.Log;

import app.util.ScreenUtil;
import app.util.Logger;

import com.google.gson.Gson;
import com.zallenia.reee.model.DeviceTokenRequest;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class TokenUploadTask implements Runnable{

    private final PushRegisterCallback callback;

    private final Object data;

    public TokenUploadTask(PushRegisterCallback callback, Object data){
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // The device id is read before the try block, so an exception here is not caught by the
        // handler below.
        String androidId = ScreenUtil.getDeviceId();
        String deviceToken = (String)this.data;
        try {
            // A null or empty token is logged and the task returns without making a request.
            if(TextUtils.isEmpty(deviceToken)){
                Log.e("TPush","XGPushManager deviceToken="+deviceToken);
                return;
            }

            Response response = AppModule.getInstance().getHttpServicePlusHttps()
                    .setDeviceToken(new TypedJsonString(new Gson().
                            toJson(new DeviceTokenRequest(deviceToken,androidId))));
            // Only a non-null response with code 0 counts as success; a null response is logged
            // with a null message.
            if ((response == null) || (response.code != 0)) {
                Logger.logInfo("TPush","上报token报错:"+(response == null ? null : response.message));
            }else{
                Logger.logInfo("TPush","上报token成功！");
                Logger.logInfo("TPush","XGPushManager deviceToken="+deviceToken);
            }
        } catch (Exception e){
            Log.e("TPush","setDeviceToken()_"+e.getMessage());
        }
    }
}
