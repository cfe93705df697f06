package sdk.push.base.logger;

import android.content.Context;

import com.meizu.cloud.pushsdk.base.h_2;

/**
 * Static facade that forwards every call to the shared h_2 instance returned by h_2.b().
 */
public class Logger {

    /**
     * Call before logging so the shared instance has a Context.
     */
    public static void init(Context context) {
        h_2.b().a(context);
    }

    public static void disable() {
        h_2.b().a(false);
    }

    public static void logInfo(String type, String message) {
        h_2.b().a(type, message);
    }

    public static void logDebug(String type, String message) {
        h_2.b().b(type, message);
    }

    public static void logWarn(String key, String message) {
        h_2.b().d(key, message);
    }

    public static void logError(String type, String message, Throwable throwable) {
        h_2.b().a(type, message, throwable);
    }
}
