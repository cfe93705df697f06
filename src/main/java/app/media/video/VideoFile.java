/*
 * Gson wrappers that convert objects to JSON and back.
 */
package app.media.video;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class VideoFile {

    //将数据转换成json字符串
    public static String toJson2(Object _object){
        Gson gson=new Gson();
        String json = gson.toJson(_object);

        return json;
    }

    //将字符串解析成bean
    public static <T> T fromJson2(String json,Class<T> clazz){
        Gson gson = new Gson();
        T result = null;
        try {
            // Parse errors are printed and swallowed, so a null result means either bad input or a
            // JSON null.
            result = gson.fromJson(json, clazz);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
    //将字符串解析成bean,List<Bean>
    public static List<?> fromJsonList(String json,Type type){
        Gson gson = new Gson();
        // Unlike fromJson2, parse errors propagate here; type should describe a List, for example
        // one built with TypeToken.
        return gson.fromJson(json, type);
    }


}
