/*
 * Static pass-throughs to android.util.Log at info, error and debug level; String.valueOf turns a
 * null message into the text "null" before it is logged.
 */
package app.util;

import android.util.Log;

/**
 * 应用日志，写到 logcat
 */
public class Logger {

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
