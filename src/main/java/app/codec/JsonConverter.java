/*
 * Converts between nested Java collections and org.json values in both directions. toJsonObject
 * and toJsonArray walk HashMap and ArrayList trees and build matching JSONObject and JSONArray
 * trees, recursing into each other. Primitive and String arrays are first turned into lists by
 * primitiveArrayToList. fromJson and fromJsonArray do the reverse, turning nested JSON back into
 * HashMap and ArrayList. The String-based entry points catch every failure, log it through Logger,
 * and return an empty map or empty string instead of throwing.
 */
package app.codec;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.share.tools.Logger;

public class JsonConverter {

    /**
     * Only HashMap and ArrayList items are converted recursively; any other item, including a
     * primitive array, is passed to JSONArray.put as it is, so the order of the input list is
     * kept.
     */
    public final JSONArray toJsonArray(ArrayList<Object> srcList) throws JSONException {
            JSONArray array = new JSONArray();

            for (Object item : srcList) {
                if (item instanceof HashMap<?, ?>) {
                    item = toJsonObject((HashMap<String, Object>)item);
                } else if (item instanceof ArrayList<?>) {
                    item = toJsonArray((ArrayList<Object>)item);
                }
                array.put(item);
            }

            return array;
    }

    //convert a primitive or String array to an arraylist
    public final ArrayList<?> primitiveArrayToList(Object arr) {
        // Boxes each element into a list of the matching wrapper type, for example int[]{1, 2}
        // gives an ArrayList<Integer> [1, 2], and returns null for any other input; the types
        // checked here must stay in step with isPrimitiveArray, which guards the only caller
        // shown.
        if (arr instanceof byte[]) {
            ArrayList<Byte> list = new ArrayList<Byte>();

            for (byte b : (byte[])arr) {
                list.add(b);
            }

            return list;
        } else if (arr instanceof short[]) {
            ArrayList<Short> list = new ArrayList<Short>();

            for (short b : (short[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof int[]) {
            ArrayList<Integer> list = new ArrayList<Integer>();

            for (int b : (int[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof long[]) {
            ArrayList<Long> list = new ArrayList<Long>();

            for (long b : (long[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof float[]) {
            ArrayList<Float> list = new ArrayList<Float>();

            for (float b : (float[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof double[]) {
            ArrayList<Double> list = new ArrayList<Double>();

            for (double b : (double[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof char[]) {
            ArrayList<Character> list = new ArrayList<Character>();

            for (char b : (char[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof boolean[]) {
            ArrayList<Boolean> list = new ArrayList<Boolean>();

            for (boolean b : (boolean[])arr) {
                list.add(b);
            }

            return list;

        } else if (arr instanceof String[]) {
            ArrayList<String> list = new ArrayList<String>();

            for (String b : (String[])arr) {
                list.add(b);
            }

            return list;

        } else {
            //not supported
            return null;
        }
    }

    /**
     * Accepts exactly the array types that primitiveArrayToList converts, so a value that passes
     * here never gets a null list there.
     */
    public final boolean isPrimitiveArray(Object arr) {
        return  (arr instanceof byte[]) ||
                (arr instanceof short[]) ||
                (arr instanceof int[]) ||
                (arr instanceof long[]) ||
                (arr instanceof float[]) ||
                (arr instanceof double[]) ||
                (arr instanceof char[]) ||
                (arr instanceof boolean[]) ||
                (arr instanceof String[]);
    }

    /**
     * Rebuilds a list by index, recursing into nested objects and arrays; JSON nulls come back
     * from opt as JSONObject.NULL and are kept in the list, unlike fromJson(JSONObject), which
     * drops null values.
     */
    public final ArrayList<Object> fromJsonArray(JSONArray srcArray) throws JSONException {

        ArrayList<Object> arrayList = new ArrayList<Object>();
        int size = srcArray.length();

        for (int i = 0; i < size; i++) {
                Object item = srcArray.opt(i);

                if (item instanceof JSONObject) {
                    item = fromJson((JSONObject) item);
                } else if (item instanceof JSONArray) {
                    item = fromJsonArray((JSONArray) item);
                }

                arrayList.add(item);
            }

            return arrayList;
    }

    public <T> HashMap<String, T> fromJson(String str) {
        // TextUtils.isEmpty is true for both null and "", so either gives an empty map without
        // attempting to parse.
        if (TextUtils.isEmpty(str)) {
            return new HashMap<String, T>();
        }

        try {
            // A top-level array cannot be parsed by JSONObject, so it is wrapped under the key
            // "fakelist"; for example "[1,2]" becomes a map whose "fakelist" value is an ArrayList
            // [1, 2].
            if (str.startsWith("[") && str.endsWith("]")) {
                str = "{\"fakelist\":" + str + "}";
            }
            return fromJson(new JSONObject(str));
        } catch (Throwable e) {
            Logger.getInstance().w(str);
            Logger.getInstance().w(e);
            return new HashMap<>();
        }
    }

    /**
     * Returns "" on any failure, such as an unsupported value rejected by JSONObject.put, after
     * logging the exception.
     */
    public <T> String toJsonString(HashMap<String, T> map) {
        try {
            JSONObject obj = toJsonObject(map);

            if (obj == null) {
                return "";
            }
            return obj.toString();
        } catch (Throwable e) {
            Logger.getInstance().w(e);
            return "";
        }
    }


    public final <T> JSONObject toJsonObject(HashMap<String, T> map) throws JSONException {
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, T> entry: map.entrySet()) {
            // A value such as new int[]{1, 2} goes through primitiveArrayToList and then
            // toJsonArray, ending up as the JSON array [1,2].
            Object val = entry.getValue();
            if (val instanceof HashMap<?, ?>) {
                    val = toJsonObject((HashMap<String, Object>)val);
            } else if (val instanceof ArrayList<?>) {
                    val = toJsonArray((ArrayList<Object>)val);
            } else if (isPrimitiveArray(val)) {
                // primitive arrays are not put directly, convert to arraylist
                val = toJsonArray((ArrayList<Object>)primitiveArrayToList(val));
            }
            obj.put(entry.getKey(), val);
        }
        return obj;
    }


    /**
     * Values come back as HashMap for nested objects, ArrayList for nested arrays, or whatever
     * scalar JSONObject holds; the cast to T is unchecked, so a wrong T only fails when the caller
     * reads the value.
     */
    public final <T> HashMap<String, T> fromJson(JSONObject obj) throws JSONException {
            //one object could contain map, list or primitive type
            HashMap<String, T> map = new HashMap<String, T>();

            for (Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
                String key = iterator.next();
                Object val = obj.opt(key);//JSONObject.NULL is the pseudo-value for null
                if (JSONObject.NULL.equals(val)) {
                    val = null;
                }

                // A key whose value is JSON null is left out of the map entirely, so get on it
                // returns null just as for a missing key.
                if (val != null) { // null values are skipped
                    if (val instanceof JSONObject) {
                        val = fromJson((JSONObject) val);
                    } else if (val instanceof JSONArray) {
                        val = fromJsonArray((JSONArray) val);
                    }
                    map.put(key, (T) val);
                }
            }

            return map;
        }

}
