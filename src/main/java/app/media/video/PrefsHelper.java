/*
 * Reads and writes single values in one fixed private SharedPreferences file, picking the typed
 * getter or putter from the runtime class of the default or value. Only String, Integer, Boolean,
 * Float and Long are handled. Both methods need a non-null default or value, since getClass is
 * called on it.
 */
package app.media.video;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * 按默认值的类型读取偏好值，类型不支持时返回 null
     *
     * @return Object
     */
    public static Object getPref(Context context, String prefName, Object defaultValue) {

        //defaultValue.getClass()获取Object的真实类型  比如这里当前的String类型
        //getSimpleName 获取String类型的简单写法
        String type = defaultValue.getClass().getSimpleName();//类型
        SharedPreferences sp = context.getSharedPreferences("jysDate", Context.MODE_PRIVATE);
        //一系列类型判断
        if ("String".equals(type)) {
            return sp.getString(prefName, (String) defaultValue);
        } else if ("Integer".equals(type)) {
            // The cast unboxes the default for getInt; if a value of another type is already
            // stored under the same key, SharedPreferences throws ClassCastException.
            return sp.getInt(prefName, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(prefName, (Boolean) defaultValue);
        } else if ("Float".equals(type)) {
            return sp.getFloat(prefName, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return sp.getLong(prefName, (Long) defaultValue);
        }
        //没有匹配到
        return null;
    }


    public static void putPref(Context context, String prefName, Object value) {
        //value不能是null
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("jysDate", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // For an unsupported type no branch runs, and commit writes an empty edit.
        if ("String".equals(type)) {
            edit.putString(prefName,(String)value);
        } else if ("Integer".equals(type)) {
            edit.putInt(prefName,(Integer) value);
        } else if ("Boolean".equals(type)) {
            edit.putBoolean(prefName,(Boolean) value);
        } else if ("Float".equals(type)) {
            edit.putFloat(prefName,(Float) value);
        } else if ("Long".equals(type)) {
            edit.putLong(prefName,(Long) value);
        }
        //commit() 同步提交
        edit.commit();
    }

}
