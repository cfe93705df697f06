/*
 * Builds the analytics event records for the app. Each static factory creates a StatisticModel,
 * whose constructor stamps who the event belongs to, the time and a unique track id. The factory
 * then attaches a StatisticProperties payload, either the base class or one of the subclasses in
 * the model package. Every factory uses type "track" except the sign-up event, which uses
 * "track_signup". The environment data in a payload is read when that payload object is
 * constructed. For payloads the caller builds beforehand, such as SEPost, this can be earlier than
 * the moment the event record is made.
 */
package com.zallenia.reee.statistic;

import android.text.TextUtils;

import com.zallenia.reee.statistic.model.FlutterInstructVideo;
import com.zallenia.reee.statistic.model.FlutterSpecialColumnApply;
import com.zallenia.reee.statistic.model.SEBanner;
import com.zallenia.reee.statistic.model.SEPost;
import com.zallenia.reee.statistic.model.SEPostPlay;
import com.zallenia.reee.statistic.model.SEStadiumComment;
import com.zallenia.reee.statistic.model.SEStadiumVideoGet;
import com.zallenia.reee.statistic.model.SEStadiumVideoWatchDuration;

import app.user.TokenStore;
import app.user.UserStore;
import app.util.ScreenUtil;

import java.util.UUID;

/**
 * $is_login_id	Boolean	是否登录id
 * $distinct_id	String	用户ID，未登录时为设备号
 * $original_id	String	注册事件时的设备号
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

public class StatisticModel {
    /**
     * An instance field rather than a constant, so toString prints it along with the event data.
     */
    public String TAG = "StatisticModel";

    public String distinct_id;//用户ID，未登录时为设备号
    public String original_id;//注册前的设备号
    public String event;//事件名称
    public long time;//时间 ms
    public String type;//类型
    public String project;//项目
    public String track_id;//事件唯一id
    public boolean time_free = false;
    /**
     * Holds the base class or any subclass payload. It stays null until a factory or caller passes
     * one to setProperties.
     */
    public StatisticProperties properties;//自定义属性

    /**
     * Takes its identity from login state: the user id when a token exists, otherwise the device
     * id. The event must be non-null, because it is compared with equals.
     */
    public StatisticModel(String event, String type) {
        this.distinct_id = TokenStore.hasToken() ? UserStore.getUser().getId() : ScreenUtil.getDeviceId("");
        // Covers a logged-in user whose id is empty, so distinct_id always falls back to the
        // device id.
        if (TextUtils.isEmpty(this.distinct_id)) {
            this.distinct_id = ScreenUtil.getDeviceId("");
        }
        // Only the "$SignUp" event records original_id; every other event leaves it null.
        if (event.equals("$SignUp")) {
            this.original_id = ScreenUtil.getDeviceId("");
        }
        this.type = type;
        this.event = event;
        this.project = "reee";
        // A random UUID has 36 characters, 4 of them dashes, so track_id is 32 hex characters.
        this.track_id = UUID.randomUUID().toString().replace("-", "");
        // The timestamp marks when the record is built, not when it is sent.
        this.time = System.currentTimeMillis();
    }

    /**
     * 注册事件
     *
     * @return
     */
    public static StatisticModel getLoginStatistic() {
        // This is the only factory that uses type "track_signup".
        StatisticModel statisticModel = new StatisticModel("$SignUp", "track_signup");
        statisticModel.setProperties(new StatisticProperties());
        return statisticModel;
    }

    /**
     * 页面统计事件
     *
     * @param name
     * @param clz
     * @return
     */
    public static StatisticModel getPageStatistic(String name, Class clz) {
        // The screen name comes from clz.getName(), the fully qualified class name. A null class
        // leaves $screen_name null.
        StatisticModel statisticModel = new StatisticModel("$AppViewScreen", "track");
        statisticModel.setProperties(new StatisticProperties(name, clz));
        return statisticModel;
    }

    /** 页面统计事件 附带球馆参数
     * @param stadiumName 球馆的名称
     * @param stadiumId 球馆的id
     * @param name
     * @param clz
     */
    public static StatisticModel getPageStatistic(String stadiumName, String stadiumId,String name, Class clz) {
        // The stadium fields are public fields on the base payload, so they are set directly after
        // the title and class are applied.
        StatisticModel statisticModel = new StatisticModel("$AppViewScreen", "track");
        StatisticProperties pro=new StatisticProperties(name, clz);
        pro.stadium_name=stadiumName;
        pro.stadium_id=stadiumId;
        statisticModel.setProperties(pro);
        return statisticModel;
    }

    /**
     * flutter页面事件  对应安卓的页面事件
     *
     * @param name
     * @return
     */
    public static StatisticModel getFlutterPage(String name, String screenName, String special_column_name) {
        // Uses the no-argument constructor because a Flutter page has no Android class. Title and
        // screen name come straight from the arguments.
        StatisticModel statisticModel = new StatisticModel("$AppViewScreen", "track");
        StatisticProperties properties = new StatisticProperties();
        properties.set$title(name);
        properties.set$screen_name(screenName);
        properties.setSpecial_column_name(special_column_name);
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**球馆公告统计事件
     * @param stadiumId
     * @param stadiumName
     * @param duration
     * @return
     */
    public static StatisticModel getSEStadiumNotice(String stadiumId,String stadiumName,long duration) {
        // setStadiumNoticeInfo stores the duration in duration_of_stay, the same field the
        // guidance event uses.
        StatisticModel statisticModel = new StatisticModel("stadiumNotice", "track");
        StatisticProperties properties = new StatisticProperties();
        properties.setStadiumNoticeInfo(stadiumId,stadiumName,duration);
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 动作教学视频
     *
     * @param properties
     * @return
     */
    public static StatisticModel getInstructVideo(FlutterInstructVideo properties) {
        // The payload comes from the caller, so its device and network fields reflect the moment
        // the caller constructed it.
        StatisticModel statisticModel = new StatisticModel("instructVideo", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 回放视频播放
     *
     * @param properties
     * @return
     */
    public static StatisticModel getPostPlay(SEPostPlay properties) {
        StatisticModel statisticModel = new StatisticModel("postPlay", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 专栏申请
     *
     * @param properties
     * @return
     */
    public static StatisticModel getSpecialColumnApply(FlutterSpecialColumnApply properties) {
        StatisticModel statisticModel = new StatisticModel("specialColumnApply", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 带视频尺寸的事件，事件名由调用方传入
     *
     * @param w
     * @param h
     * @return
     */
    public static StatisticModel getSEPostAddFile(String name, int w, int h) {
        // The event name comes from the caller. For example, w=1080 and h=1920 give post_width
        // 1080, post_height 1920 and post_screen_resolution "1080*1920".
        StatisticModel statisticModel = new StatisticModel(name, "track");
        StatisticProperties ps = new StatisticProperties();
        ps.setPostAddInfo(w, h);
        statisticModel.setProperties(ps);
        return statisticModel;
    }

    /**
     * flutter广告页面事件
     *
     * @param type
     * @return
     */
    public static StatisticModel getSEBanner(String type, Integer index) {
        // The index is a boxed Integer, so a null index is stored as null in banner_index.
        StatisticModel statisticModel = new StatisticModel("findBanner", "track");
        statisticModel.setProperties(new SEBanner(type, index));
        return statisticModel;
    }

    /**
     * tag 点击事件
     *
     * @param tag
     * @return
     */
    public static StatisticModel getSETag(String tag) {
        // Only the tag field is added on top of the device and network fields gathered by the
        // constructor.
        StatisticModel statisticModel = new StatisticModel("tagClick", "track");
        StatisticProperties statisticProperties = new StatisticProperties();
        statisticProperties.setTag(tag);
        statisticModel.setProperties(statisticProperties);
        return statisticModel;
    }

    /**
     * 球场视频获取事件
     *
     * @return
     */
    public static StatisticModel getSEStadiumVideoGet(SEStadiumVideoGet properties) {
        StatisticModel statisticModel = new StatisticModel("stadiumVideoGet", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * Post 事件
     *
     * @return
     */
    public static StatisticModel getSEPost(SEPost properties) {
        // An SEPost carries timing state; its post_operate_duration_of_stay is only filled once
        // its collatingData has run.
        StatisticModel statisticModel = new StatisticModel("post", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * Post离开 事件
     *
     * @return
     */
    public static StatisticModel getSEPostPageLeave(StatisticProperties properties) {
        StatisticModel statisticModel = new StatisticModel("postPageLeave", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 球场视频观看时长事件
     *
     * @return
     */
    public static StatisticModel getSEStadiumVideoWatchDuration(SEStadiumVideoWatchDuration properties) {
        StatisticModel statisticModel = new StatisticModel("stadiumVideoWatchDuration", "track");
        statisticModel.setProperties(properties);
        return statisticModel;
    }

    /**
     * 球场视频及添加标签操作引导页
     *
     * @return
     */
    public static StatisticModel getSEStadiumVideoOperateGuidance(long duration) {
        // The long duration is boxed into the nullable duration_of_stay field.
        StatisticModel statisticModel = new StatisticModel("stadiumVideoOperateGuidance", "track");
        StatisticProperties statisticProperties = new StatisticProperties();
        statisticProperties.setDuration_of_stay(duration);
        statisticModel.setProperties(statisticProperties);
        return statisticModel;
    }

    /**
     * 球馆评论统计事件
     *
     * @return
     */
    public static StatisticModel getSEStadiumComment(boolean succeed, int countImages) {
        // The payload stores whether the comment succeeded and how many images it had.
        StatisticModel statisticModel = new StatisticModel("stadiumComment", "track");
        statisticModel.setProperties(new SEStadiumComment(succeed, countImages));
        return statisticModel;
    }

    public String getEvent() {
        return event;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces any payload set earlier; nothing is merged.
     */
    public void setProperties(StatisticProperties properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        // Prints every event field and delegates to the payload's own toString.
        return "StatisticModel{" +
                "TAG='" + TAG + '\'' +
                ", distinct_id='" + distinct_id + '\'' +
                ", original_id='" + original_id + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", event='" + event + '\'' +
                ", project='" + project + '\'' +
                ", time_free=" + time_free +
                ", track_id='" + track_id + '\'' +
                ", properties=" + properties +
                '}';
    }
}
