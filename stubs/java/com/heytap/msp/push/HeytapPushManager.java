// Stand-in for HeyTap (OPPO) push: registration answers through the callback with a failure and no register id, as
// there is no push server.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /** The code for a push service that is not available. */
    private static final int ERROR_SERVICE_NOT_AVAILABLE = -2;

    public static void init(Context context, boolean needLog) {
    }

    /**
     * Calls back at once, within this call; HeyTap answers later.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(ERROR_SERVICE_NOT_AVAILABLE, null);
        }
    }
}
