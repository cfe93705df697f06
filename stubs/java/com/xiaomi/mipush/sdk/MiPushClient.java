// Stand-in for Xiaomi MiPush: registration does nothing, so no reg id arrives, as there is no push server.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
