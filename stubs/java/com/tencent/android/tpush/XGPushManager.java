// Stand-in for Tencent XG push (TPNS): registration answers through the callback with a failure and no token, as there
// is no push server.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    /** The code for a registration that could not reach the push server. */
    private static final int ERROR_NETWORK = -502;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NETWORK, "push service not available");
        }
    }
}
