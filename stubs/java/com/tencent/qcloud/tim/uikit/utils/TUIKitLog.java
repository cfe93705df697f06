// Stand-in for TUIKit: its log, written to the Android log.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
