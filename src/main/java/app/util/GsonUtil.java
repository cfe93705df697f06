/*
 * Parses a JSON string into an instance of the given class with a new Gson each call, and returns
 * null when parsing throws instead of passing the exception on.
 */
package app.util;

import com.google.gson.Gson;

/**
 * Description:<br>
 * 使用Gson解析json字符串
 */
public class GsonUtil {

    public static <T> T parseJson(String json, Class<T> clazz) {

        Gson gson;
        T t = null;
        gson = new Gson();
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
