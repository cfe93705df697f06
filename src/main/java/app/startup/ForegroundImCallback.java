/*
 * Receives the outcome of the IM SDK's doForeground call made when the first activity starts
 * again, and only logs it, with code and description on failure.
 */
package app.startup;

import com.tencent.imsdk.TIMCallBack;

import app.util.Logger;

public class ForegroundImCallback implements TIMCallBack {

    private final AppLifecycleCallbacks lifecycleCallbacks;

    public ForegroundImCallback(AppLifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.logError("MyApplication", "doForeground err = " + code + ", desc = " + desc);
    }

    @Override
    public void onSuccess() {
        Logger.logInfo("MyApplication", "doForeground success");
    }
}
