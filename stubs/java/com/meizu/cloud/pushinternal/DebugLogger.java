// Stand-in for Meizu push: the SDK's debug logger; it writes to the Android log while debugging is switched on.
package com.meizu.cloud.pushinternal;

import android.content.Context;
import android.util.Log;

public class DebugLogger {

    private static Context sContext;
    private static boolean sDebug = true;

    public static void initDebugLogger(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void switchDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
