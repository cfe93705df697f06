/*
 * Keeps one shared instance that writes either text or a throwable to logcat under a single tag. A
 * null message is written as the text null.
 */
package sdk.share.tools;

import android.util.Log;

/**
 * 分享统计与 JSON 转换的日志，写到 logcat（警告级）
 */
public class Logger {

    public static final String TAG = "ShareSDK";
    public static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
