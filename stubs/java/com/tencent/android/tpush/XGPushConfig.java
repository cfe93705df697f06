// Stand-in for Tencent XG push (TPNS): configuration calls; the values are not used, as nothing registers.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Every method body here is empty, so no setting is kept, unlike the XG push SDK, which applies
 * them.
 */
public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static void enableOppoNotification(Context context, boolean enable) {
    }

    public static void setOppoPushAppId(Context context, String appId) {
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
    }
}
