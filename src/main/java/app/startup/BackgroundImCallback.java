/*
 * Receives the outcome of the IM SDK's doBackground call made when the last activity stops, and
 * only logs it, with code and description on failure.
 */
package app.startup;

import com.tencent.imsdk.TIMCallBack;

import app.util.Logger;

public class BackgroundImCallback implements TIMCallBack {

    private final AppLifecycleCallbacks lifecycleCallbacks;

    public BackgroundImCallback(AppLifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.logError("MyApplication", "doBackground err = " + code + ", desc = " + desc);
    }

    @Override
    public void onSuccess() {
        Logger.logInfo("MyApplication", "doBackground success");
    }
}
