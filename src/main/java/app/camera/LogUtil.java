/*
 * Static helpers that format a message with String.format and send it to android.util.Log at debug
 * or info level, gated by the single loggingEnabled flag.
 */
package app.camera;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * This class logs messages using android's android.util.Log class.
 */
public class LogUtil {

    public static boolean loggingEnabled = false;
    public static Boolean loggableOverride = null;
    /**
     * Matches "GMT" followed by a sign and four digits at the end of a string, so "GMT+0800"
     * captures "+0800".
     */
    public static final Pattern GMT_OFFSET_PATTERN = Pattern.compile("GMT([-+]\\d{4})$");

    /**
     * The format is expanded only when logging is on; otherwise the call returns 0 without running
     * String.format.
     */
    public static int d(String tag, String format, Object... o) {
        return isLoggable(tag, Log.DEBUG) ? Log.d(tag, String.format(format, o)) : 0;
    }

    public static int i(String tag, String format, Object... o) {
        return isLoggable(tag, Log.INFO) ? Log.i(tag, String.format(format, o)) : 0;
    }

    /**
     * Tag and level are ignored; the global flag alone decides.
     */
    public static boolean isLoggable(String tag, int level) {
        return loggingEnabled;
    }
}
