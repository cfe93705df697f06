/*
 * Logging helpers in which only logJson writes anything: it serializes an object with Gson and
 * sends the JSON to Logger at error level.
 */
package app.media.video;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.orhanobut.logger.Logger;

/**
 * 描述：统一管理日志打印类
 */
public final class LogUtils {

    public static void logError(String tag, String message) {
    }
    public static void logInfo(String tag, String message) {
    }


    public static void logJson(Object object) {
        Gson gson = null;
        GsonBuilder builder = new GsonBuilder();
        // Without this option, Gson throws on NaN or infinite floating-point values.
        builder.serializeSpecialFloatingPointValues();
        gson = builder.create();

        String result = gson.toJson(object);
        Logger.e("object json:" + result);
    }


    public static void logErrorArgs(String tag, Object... messages) {
    }

}
