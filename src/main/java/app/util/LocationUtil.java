/*
 * Obtains a single device location through the AMap location client and stores it in shared
 * preferences. A request goes through a permission callback into requestLocation, which starts the
 * client when location is available. onLocationChanged then saves the fix, updates the static
 * city, runs any pending runnable once and stops the client. The two permission callbacks read the
 * saved values and refresh flag back to decide whether another request is needed. A shared
 * instance is created on demand and dropped by onRelease.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zallenia.reee.application.MyApplication;

import app.naming.PermissionManager;

/**
 * 用于定位
 *
 */
public class LocationUtil implements AMapLocationListener {


    public String TAG = LocationUtil.class.getSimpleName();
    public static LocationUtil instance;
    /**
     * Last city reported by onLocationChanged; onRelease sets it to null rather than back to the
     * empty string, so readers can see null.
     */
    public static String city = "";
    /**
     * Pending action set by LocationFetchCallback; the next onLocationChanged with a non-null
     * location runs it and then clears it, so it runs at most once.
     */
    public Runnable mRunnable;


    public static LocationUtil getInstance() {

        // The outer check avoids locking once an instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LocationUtil.class) {

                if (instance == null) {
                    instance = new LocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Only LocationPermissionGrant sets this, and nothing in this class resets it to false.
     */
    public static boolean locationPermissionGranted;

    /**
     * 判断是否启用了位置服务
     *
     * @return true 启用了 false 没有启用
     */
    public static final boolean isLocationEnabled() {

        // The grant callback sets locationPermissionGranted, and the check below reads it straight
        // after the request; the result depends on whether that callback has already run, and a
        // grant from any earlier call also counts.
        PermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new LocationPermissionGrant());

        if (!locationPermissionGranted) {
            return false;
        }

        Context context = MyApplication.getAppContext();
        LocationManager lm = (LocationManager) context.getSystemService(MyApplication.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being on counts as enabled; with both off the method returns false even
        // when permission is held.
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    /**
     * 开始定位
     */
    public final void startLocation() {
        if (locationClient == null) {
            // The client is built once with the application context and reused by later calls on
            // this instance.
            locationClient = new AMapLocationClient(MyApplication.getAppContext().getApplicationContext());
        }
        //设置定位监听
        locationClient.setLocationListener(this);
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        //这是定位的用途，我可以告诉高德，我是做什么的。
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        //设置定位参数

        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            //可以传入四种类型（定位模式）
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否需要详细的地址信息，这个属性设置后，才能获取到数据
            locationOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            locationOption.setOnceLocation(true);
            //启动定位。
            locationClient.stopLocation();
            // The stopLocation just before this ends any request still running, so this start
            // begins a new once-only fix that onLocationChanged receives.
            locationClient.startLocation();
        }
    }

    /**
     * context and finalForceRefresh are not used; before Android M, where runtime permissions do
     * not exist, the client is started even when isLocationEnabled returns false.
     */
    public void requestLocation(Context context, boolean finalForceRefresh) {
        boolean locationEnabled = isLocationEnabled();
        if (locationEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startLocation();
        }
    }

    /**
     * 定位监听回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored entirely: nothing is saved, and the pending runnable stays
        // set.
        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            city = location.getCity();
            // Arguments go longitude first, as saveLocation expects; the fix is stored only if
            // saveLocation's checks pass, but city is updated either way.
            saveLocation(geoLng, geoLat, location.getCity(), location.getPoiName(), location.getCountry(), location.getProvince());
            TranscodeUploader.logInfo(TAG, "geoLat =" + geoLat + ";geoLng=" + geoLng + "；location.getCity()=" + location.getCity() + "；location.getPoiName()=" + location.getPoiName());
            if (mRunnable != null) {
                mRunnable.run();
                mRunnable = null;
            }
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        }
    }

    /**
     * 销毁定位
     */

    public void onRelease() {
        // Clears the shared reference, so the next getInstance builds a new LocationUtil with no
        // client and no pending runnable.
        instance = null;
        city = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Preference keys for the stored fix; within this class only saveLocation writes the refresh
     * flag, and both permission callbacks read it.
     */
    static final String LOCALTION_IS_REFRESH = "localtionRefresh";//标志是否成功刷新成功
    static final String LOCALTION_LONGITUDE = "localtionLongitude";
    static final String LOCALTION_LATITUDE = "localtionLatitude";
    static final String LOCALTION_CITY = "localtionCity";
    static final String LOCALTION_POINAME = "localtionPoiName";
    static final String LOCALTION_COUNTRY = "localtionCountry";
    static final String LOCALTION_PROVINCE = "localtionProvince";


    /**
     * Requests coarse and fine location and leaves the next step to LocationRefreshCallback, whose
     * error path starts locating only when no refresh has been saved.
     */
    public void requestPermissionAndLocate(FragmentActivity activity, boolean forceRefresh) {
        PermissionManager.getInstance()
            .requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                }, new LocationRefreshCallback(this, activity, forceRefresh));
    }

    /**
     * Returns a new two-slot array, longitude then latitude, that LocationFetchCallback fills from
     * saved preferences; both slots hold 0.0 until that callback runs.
     */
    public double[] fetchLocation(FragmentActivity activity, Runnable runnable) {

        double coordinates[] = new double[2];
        PermissionManager.getInstance()
            .requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                },
                new LocationFetchCallback(this, runnable, coordinates, activity));
        return coordinates;
    }


    /**
     * 把地理位置信息保存到本地
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param city      城市
     * @param poiName   位置信息
     */
    public static void saveLocation(Double longitude, Double latitude, String city, String poiName, String country, String province) {

        // Saving needs a non-zero longitude and a non-empty city and POI name; otherwise nothing
        // is written and the refresh flag keeps its previous value.
        if (longitude != 0 && longitude != 0 && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(poiName)) {
            SharedPrefs.getInstance().putBoolean(LOCALTION_IS_REFRESH, true);//刷新状态
            SharedPrefs.getInstance().putString(LOCALTION_LONGITUDE, longitude + "");//经度
            SharedPrefs.getInstance().putString(LOCALTION_LATITUDE, latitude + "");//纬度
            SharedPrefs.getInstance().putString(LOCALTION_CITY, city);//城市
            SharedPrefs.getInstance().putString(LOCALTION_POINAME, poiName);//位置信息
            // Country and province are stored as given, even when they are empty or null.
            SharedPrefs.getInstance().putString(LOCALTION_COUNTRY, country);//国家
            SharedPrefs.getInstance().putString(LOCALTION_PROVINCE, province);//省份

        }
    }

}
