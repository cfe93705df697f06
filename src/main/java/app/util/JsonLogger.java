/*
 * Serializes objects and lists to JSON with Gson, permitting NaN and infinite float values, and
 * passes the text to logDebug; logDebug's body is empty, so nothing is written.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonLogger {

    /**
     * 打印json形式
     */
    public static void logJsonObject(Object jsonObj) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeSpecialFloatingPointValues();
        Gson gson = gsonBuilder.create();

        logDebug("object json:" + gson.toJson(jsonObj));

    }

    // Logging output is disabled.
    public static void logDebug(String string) {
    }

    public static void e(String string) {
        logDebug(string);
    }

    /**
     * 打印列表的json形式
     */
    public static void printList(java.util.List<?> list) {
        logJsonObject(list);
    }
}
