/*
 * Collects the device, app, location and network properties attached to every event, plus optional
 * fields used by particular events. The no-argument constructor reads login state, the app
 * version, stored location text, screen size, Build values and connectivity at the moment of
 * construction. Subclasses call it through super(), so each payload is a snapshot of the
 * environment when it was created. Event-specific fields start out null or 0 and are filled by
 * setters or by factories in StatisticModel.
 */
package com.zallenia.reee.statistic;

import android.os.Build;
import android.text.TextUtils;

import com.zallenia.reee.application.MyApplication;

import app.user.TokenStore;
import app.user.UserStore;
import app.core.common.util.NetworkStatus;
import app.util.NetworkUtil;
import app.util.ScreenUtil;
import app.util.ScreenUtil2;
import app.util.SharedPrefs;

import java.io.Serializable;
import java.util.Arrays;

/**
 * $is_login_id	Boolean	是否登录id
 * $app_version	String	app版本号
 * $is_first_day	Boolean	是否当天首次
 * $is_first_time	Boolean	是否是首次
 * $first_visit_time	String	首次登录时间
 * $ip	String	ip
 * $location	double[]	经纬度
 * $country	String	国家
 * $province	String	省份
 * $city	String	城市
 * $screen_width	int	手机分辨率w
 * $screen_height	int	手机分辨率h
 * $lib	String	系统 默认：Android
 * $lib_version	String	版本 1.0.0
 * $manufacturer	String	厂商
 * $model	String	手机型号
 * $os	String	手机系统 默认：Android
 * $os_version	String	手机系统版本
 * $wifi	Boolean	是否WiFi
 * $browser	String	浏览器
 * $browser_version	String	浏览器版本
 * $carrier	String	运营商
 * $network_type	String	网络
 * $device_id	String	设备id
 * $screen_name	String	页面名称
 * $title	String	标题
 */

public class StatisticProperties implements Serializable {

    /**
     * A null value means the event carries no stay duration. It is filled by setDuration_of_stay
     * or setStadiumNoticeInfo.
     */
    public Long duration_of_stay=null;
    public boolean $is_login_id;
    public String $app_version;
    public boolean $is_first_day;
    public boolean $is_first_time;
    public String $first_visit_time;
    public String $ip;
    public double[] $location;
    public String $country;
    public String $province;
    public String $city;
    public String $user_agent;
    public int $screen_width;
    public int $screen_height;
    public String $lib;
    public String $lib_version;
    public String $manufacturer;
    public String $model;
    public String $os;
    public String $os_version;
    public boolean $wifi;
    public String $browser;
    public String $browser_version;
    public String $carrier;
    public String $network_type;
    public String $device_id;
    public String $screen_name;
    public String $title;
    /**特殊专栏名称*/
    public String special_column_name;

    /**视频宽度*/
    public Integer post_width;
    /**视频高度*/
    public Integer post_height;
    /**视频分辨率*/
    public String post_screen_resolution;

    //====================球馆公告字段============
    public String stadium_id;
    public String stadium_name;

    /**post 页离开类型*/
    public String post_page_leave_type;

    /**tag 点击事件 tag的名*/
    public String tag;

    /**
     * Chains to the no-argument constructor first, so the environment fields are gathered before
     * the title and screen name are set.
     */
    public StatisticProperties(String title, Class clz) {
        this();
        this.$title = title;
        if (clz != null) {
            this.$screen_name = clz.getName();
        }
    }


    public StatisticProperties() {
        // All three checks must pass: a token, a non-null user and a non-empty id. Otherwise
        // $is_login_id is false.
        this.$is_login_id = TokenStore.hasToken()
                && UserStore.getUser() != null
                && !TextUtils.isEmpty(UserStore.getUser().getId());
        this.$app_version =
                ScreenUtil.getVersionName(MyApplication.getAppContext());
        // An empty or missing stored value becomes "0", so parseDouble gets a number. With nothing
        // stored, $location becomes [0.0, 0.0]. Stored text that is not numeric makes parseDouble
        // throw NumberFormatException.
        String localtionLongitude = SharedPrefs.getInstance()
                .getString("localtionLongitude");
        if (TextUtils.isEmpty(localtionLongitude)) {
            localtionLongitude = "0";
        }
        String localtionLatitude = SharedPrefs.getInstance()
                .getString("localtionLatitude");
        if (TextUtils.isEmpty(localtionLatitude)) {
            localtionLatitude = "0";
        }
        // The order is longitude first, then latitude.
        this.$location = new double[]{Double
                .parseDouble(localtionLongitude), Double.parseDouble(localtionLatitude)};
        this.$country = SharedPrefs.getInstance().getString("localtionCountry");
        this.$province = SharedPrefs.getInstance()
                .getString("localtionProvince");
        this.$city =
                SharedPrefs.getInstance().getString("localtionCity");

        this.$screen_width = ScreenUtil2.getScreenWidth(MyApplication.getAppContext());
        this.$screen_height = ScreenUtil2.getScreenHeight(MyApplication.getAppContext());
        this.$lib = "Android";
        this.$lib_version = "1.0.0";
        this.$manufacturer = Build.BRAND;
        this.$model = Build.MODEL;
        this.$os = "Android";
        this.$os_version = Build.VERSION.RELEASE;
        // On Wi-Fi both $network_type and $carrier stay null; they are only filled on a non-Wi-Fi
        // connection.
        this.$wifi = NetworkStatus.isWifiConnected(MyApplication.getAppContext());
        if (!this.$wifi) {
            // Only the codes 2 to 5 map to a label. Any other code leaves $network_type null.
            switch (NetworkStatus.getNetworkType(MyApplication.getAppContext())) {
                case 2:
                    this.$network_type = "2G";
                    break;
                case 3:
                    this.$network_type = "3G";
                    break;
                case 4:
                    this.$network_type = "4G";
                    break;
                case 5:
                    this.$network_type = "5G";
                    break;
            }
            this.$carrier = NetworkStatus.getCarrierName(MyApplication.getAppContext());
        }
        this.$device_id = ScreenUtil.getDeviceId("");
    }

    /**
     * A static helper that writes no field and uses NetworkUtil instead of NetworkStatus. An empty
     * network name is reported as "wifi".
     */
    public static String getNetWorkType() {
        int mNetWorkType = NetworkUtil.getNetworkMode(MyApplication.getAppContext());
        String type = NetworkUtil.getNetworkName(mNetWorkType);
        type = TextUtils.isEmpty(type) ? "wifi" : type;
        return type;
    }

    public String get$screen_name() {
        return $screen_name;
    }

    public String get$title() {
        return $title;
    }

    public void set$screen_name(String $screen_name) {
        this.$screen_name = $screen_name;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }


    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    /**
     * The resolution string joins width and height with "*". For example, 720 and 1280 give
     * "720*1280".
     */
    public void setPostAddInfo(int post_width, int post_height) {
        this.post_width = post_width;
        this.post_height = post_height;
        this.post_screen_resolution = post_width + "*" + post_height;
    }

    public void setDuration_of_stay(Long duration_of_stay) {
        this.duration_of_stay = duration_of_stay;
    }

    /**
     * The long duration is boxed into duration_of_stay, so the stay is never null after this call.
     */
    public void setStadiumNoticeInfo(String stadiumId, String stadiumName, long duration) {
        this.stadium_id=stadiumId;
        this.stadium_name=stadiumName;
        this.duration_of_stay=duration;
    }

    public void setPost_page_leave_type(String post_page_leave_type) {
        this.post_page_leave_type = post_page_leave_type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // Lists only the environment fields; duration_of_stay, special_column_name, the post_*
        // fields, the stadium fields and tag are not printed.
        return "StatisticProperties{" +
                "$is_login_id=" + $is_login_id +
                ", $app_version='" + $app_version + '\'' +
                ", $is_first_day=" + $is_first_day +
                ", $is_first_time=" + $is_first_time +
                ", $first_visit_time='" + $first_visit_time + '\'' +
                ", $ip='" + $ip + '\'' +
                ", $location=" + Arrays.toString($location) +
                ", $country='" + $country + '\'' +
                ", $province='" + $province + '\'' +
                ", $city='" + $city + '\'' +
                ", $user_agent='" + $user_agent + '\'' +
                ", $screen_width=" + $screen_width +
                ", $screen_height=" + $screen_height +
                ", $lib='" + $lib + '\'' +
                ", $lib_version='" + $lib_version + '\'' +
                ", $manufacturer='" + $manufacturer + '\'' +
                ", $model='" + $model + '\'' +
                ", $os='" + $os + '\'' +
                ", $os_version='" + $os_version + '\'' +
                ", $wifi=" + $wifi +
                ", $browser='" + $browser + '\'' +
                ", $browser_version='" + $browser_version + '\'' +
                ", $carrier='" + $carrier + '\'' +
                ", $network_type='" + $network_type + '\'' +
                ", $device_id='" + $device_id + '\'' +
                '}';
    }
}
