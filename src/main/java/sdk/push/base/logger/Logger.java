/*
 * A static wrapper over DebugLogger: init hands it a Context, disable switches its debug output
 * off, and each log method passes tag, message and throwable through unchanged.
 */
package sdk.push.base.logger;

import android.content.Context;

import com.meizu.cloud.pushinternal.DebugLogger;

/**
 * Static facade that forwards every call to the Meizu push SDK's DebugLogger.
 */
public class Logger {

    public static void init(Context context) {
        DebugLogger.initDebugLogger(context);
    }

    public static void disable() {
        DebugLogger.switchDebug(false);
    }

    public static void logInfo(String type, String message) {
        DebugLogger.i(type, message);
    }

    public static void logDebug(String type, String message) {
        DebugLogger.d(type, message);
    }

    public static void logWarn(String key, String message) {
        DebugLogger.w(key, message);
    }

    public static void logError(String type, String message, Throwable throwable) {
        DebugLogger.e(type, message, throwable);
    }
}
