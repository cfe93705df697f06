/*
 * Handles the push service's registration result: on success it stores the device token in
 * SharedPrefs under "XgpushDeviceToken" and starts a new thread running TokenUploadTask to send it
 * to the server; on failure it only logs the code and message.
 */
package app.startup;

import android.util.Log;

import app.util.SharedPrefs;

import com.zallenia.reee.application.MyApplication;
import com.tencent.android.tpush.XGIOperateCallback;

public class PushRegisterCallback implements XGIOperateCallback {

    private final MyApplication application;

    public PushRegisterCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        Log.d("TPush", "注册成功，设备token为：" + data);
        // The data object is cast to String, so a non-String token would throw ClassCastException
        // here.
        SharedPrefs.getInstance().putString("XgpushDeviceToken", (String)data);
        // The upload runs on its own thread because TokenUploadTask makes a blocking HTTP call.
        new Thread(new TokenUploadTask(this,data)).start();
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }
}
