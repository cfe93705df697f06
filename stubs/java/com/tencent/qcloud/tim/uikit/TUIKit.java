// Stand-in for TUIKit: keeps the app context and the IM event listeners; no event arrives, as there is no IM server.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    /**
     * This stub ignores sdkAppID, while TUIKit's real init starts the IM SDK with it.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sConfigs = configs;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}
