/*
 * Reads the whole asset on every call and maps it with Gson onto a list of CityData, so callers
 * should keep the result rather than parse again.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.CityData;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 省市数据：assets/city.json，形如 [{"name":"北京","district":["东城区",…]},…]
 */
public class CityDataParser {

    public static final String CITY_ASSET = "city.json";

    /**
     * A missing or unreadable file gives an empty list.
     */
    public static ArrayList<CityData> parse() {
        ArrayList<CityData> cities = null;
        try (InputStream in = MyApplication.getAppContext().getAssets().open(CITY_ASSET)) {
            // UTF-8 is named explicitly, so the Chinese names read correctly whatever the device's
            // default charset is.
            cities = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<ArrayList<CityData>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fromJson returns null for an empty file, and any exception leaves cities null, so both
        // cases end as a new empty list.
        return cities == null ? new ArrayList<CityData>() : cities;
    }
}
