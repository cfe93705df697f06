// Stand-in for Meizu push: registration does nothing, so MzPushMessageReceiver hears nothing, as there is no push server.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
