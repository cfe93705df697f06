// Stand-in for GSYVideoPlayer: its debug log, written to the Android log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String LOG_TAG = "GSYVideoPlayer";

    /**
     * Always logs in this stub; the library logs only after Debuger.enable() has been called.
     */
    public static void printfLog(String log) {
        Log.i(LOG_TAG, log);
    }

    public static void printfError(String log) {
        Log.e(LOG_TAG, log);
    }
}
