/*
 * Holds app-wide state and the one-time startup of every SDK for an Android app. onCreate stores
 * the instance and, only if the stored agreement flag is false, calls initAfterAgreement, which
 * registers lifecycle callbacks, opens the database, registers the push services and sets up
 * analytics, notification channels, the Flutter engine and crash reporting. A push payload goes
 * through showPushNotification: parsePushParams turns its JSON into a string map, ScreenUtil
 * builds the target intent from that map, and postNotification shows it under an ever-increasing
 * id and updates the launcher badge. Static helpers let other classes read and write the
 * foreground flag, background time and activity counter kept on the instance.
 */
package com.zallenia.reee.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.heytap.msp.push.HeytapPushManager;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.zallenia.reee.mvp.AppModule;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.jg.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import app.flutter.route.PageRouter;
import app.startup.AppLifecycleCallbacks;
import app.startup.AppStateCallback;
import app.startup.PushRegisterCallback;
import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import app.im.chat.ImConfig;
import app.push.thirdparty.NotificationHelper;
import app.push.thirdparty.VivoPushStateListener;
import app.push.thirdparty.HeytapPushStateListener;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.util.BadgeUtil;
import app.util.AppEnvUtil;

import io.flutter.embedding.android.FlutterView;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields live only for the process, so notificationId, count and the mobile-network
 * confirmations start again from their initial values on each cold start.
 */
public class MyApplication extends Application {
    /**
     * 当前应用实例
     */
    public static MyApplication instance;

    /**
     * 通知id，每次显示通知后自增
     */
    public static int notificationId = 111;
    /**
     * 桌面图标角标计数
     */
    public static int count;
    /**
     * Set once the user has agreed to play / download over the mobile network; kept for the
     * rest of the process so the question is not asked again.
     */
    public static boolean mobilePlayConfirmed;
    public static boolean mobileDownloadConfirmed;

    /**
     * Activity counter, read and changed through the static helpers below.
     */
    public int activityCount;

    public static int getActivityCount(MyApplication application) {
        return application.activityCount;
    }

    public static int getAndIncrementActivityCount(MyApplication application) {
        // Postfix increment, so the caller gets the count before the change: with 0 stored, 0 is
        // returned and the field becomes 1.
        return application.activityCount++;
    }

    public static int getAndDecrementActivityCount(MyApplication application) {
        // Also returns the count before the change: going from 1 to 0 returns 1.
        return application.activityCount--;
    }

    public boolean isForeground;  //APP前后台
    public Date backgroundTime;  //APP进入后台的时间

    /**
     * Returns the stored value so a caller can assign and test it in one expression.
     */
    public static boolean setAppForeground(MyApplication application, boolean value) {
        application.isForeground = value;
        return value;
    }

    public static Date setBackgroundTime(MyApplication application, Date value) {
        application.backgroundTime = value;
        return value;
    }

    /**
     * Delegates to checkLifecycleChange, which consumes and clears backgroundTime.
     */
    public static void checkLifecycleChangeFor(MyApplication application){
        application.checkLifecycleChange();
    }

    public static boolean isAppForeground(MyApplication application) {
        return application.isForeground;
    }

    public static Date getBackgroundTime(MyApplication application) {
        return application.backgroundTime;
    }



    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized MyApplication getAppContext() {
        return instance;
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Index 0 holds the device id and index 1 the MAC. Either entry stays null if the context
        // is null or the lookup throws, and initUmeng logs them as they are.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                // 获取失败时保持为空
            }
        }
        return deviceInfo;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context set by super. It runs before onCreate so classes
        // in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    /**
     * 获取当前版本名称
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Falls back to a fixed version string when the package lookup fails.
            return "3.8.0";
        }
    }

    /**
     * 通知调用方式
     *
     * @param title 标题，为空时使用应用名称
     * @param text 内容文本
     * @param data 路由类型
     */
    public void showPushNotification(String title, String text, String data) {
        // A null map means the payload was null or empty, so no notification is posted.
        HashMap<String, String> datas = parsePushParams(data);
        if (datas == null) {
            Log.d("MyApplication", "友盟推送参数为空");
            return;
        }

        // parsePushParams puts "type" for any JSON object (optString gives "" when "biz" is
        // absent). When the JSON fails to parse, the map is empty, get returns null and the
        // comparison is simply false.
        if ("nativeAlert".equals(datas.get("type"))) {
            // For this type, the parsed text is replaced with the text passed in for the
            // notification.
            datas.put("text", text);
        }

        //如果推送的标题为空，则使用应用的名称
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // This first call is only a guard: when ScreenUtil yields no intent for the map, the push
        // is dropped. The intent is built again below for the PendingIntent.
        if (ScreenUtil.getRouteIntent(this, datas) == null) {
            return;
        }

        // The notification's id is the request code, so each notification keeps its own intent
        // and a later push does not replace the extras of earlier ones that are still showing.
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(),
                notificationId,
                ScreenUtil.getRouteIntent(this, datas),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Post-increment means this notification uses the current id and the next push gets the
        // following one, e.g. 111 then 112.
        postNotification(notificationId++, title, text, contentIntent);
    }


    /**
     * 解析推送参数
     */
    public final HashMap<String, String> parsePushParams(String panelJson) {
        // Null or empty input returns null. Any other input returns a map, which is empty when the
        // JSON does not parse, because the constructor throws before any put.
        if (!TextUtils.isEmpty(panelJson)) {
            HashMap<String, String> panelProperties = new HashMap<>();
            try {
                JSONObject jsonResult = new JSONObject(panelJson);
                panelProperties.put("type", jsonResult.optString("biz"));
                panelProperties.put("text", jsonResult.optString("text"));
                panelProperties.put("href", jsonResult.optString("href"));
                panelProperties.put("id", jsonResult.optString("id"));
                // type was just set from optString, so it is never null here and equals cannot
                // throw. Only playingTime pushes copy the extra video and stadium fields.
                if (panelProperties.get("type").equals("playingTime")) {
                    panelProperties.put("userId", jsonResult.optString("userId"));
                    panelProperties.put("day", jsonResult.optString("day"));
                    panelProperties.put("cgCode", jsonResult.optString("cgCode"));
                    panelProperties.put("caCode", jsonResult.optString("caCode"));
                    panelProperties.put("playingTime", jsonResult.optString("playingTime"));
                    panelProperties.put("stadiumId", jsonResult.optString("stadiumId"));
                    panelProperties.put("stadiumName", jsonResult.optString("stadiumName"));
                    panelProperties.put("halfCourtId", jsonResult.optString("halfCourtId"));
                    panelProperties.put("halfCourtName", jsonResult.optString("halfCourtName"));
                    panelProperties.put("videoStatus", jsonResult.optString("videoStatus"));
                    panelProperties.put("isViewed", jsonResult.optString("isViewed"));
                    panelProperties.put("videoStatusDesc", jsonResult.optString("videoStatusDesc"));
                    panelProperties.put("status", jsonResult.optString("status"));
                }

                // A nested data object overrides the top-level text, href and id. For example,
                // {"text":"a","data":{"text":"b"}} ends with text b, and any of the three keys
                // missing from data becomes an empty string.
                JSONObject ext = jsonResult.optJSONObject("data");
                if (ext != null) {
                    panelProperties.put("text", ext.optString("text"));
                    panelProperties.put("href", ext.optString("href"));
                    panelProperties.put("id", ext.optString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return panelProperties;
        } else {
            return null;
        }
    }

    /**
     * 生命周期检测
     */
    public final void checkLifecycleChange() {
        // Acts once per return from background: backgroundTime is cleared at the end, so further
        // calls do nothing until a new background time is set.
        if (backgroundTime != null) {
            Date outBgTime = new Date(System.currentTimeMillis());
            long inBgtime = backgroundTime.getTime();
            long outBgTimeMs = outBgTime.getTime();
            long diff = (outBgTimeMs - inBgtime);
            app.util.Logger.logInfo("MyApplication", "checkCanChangeLifecycleId():inBgtime" + inBgtime + ";outBgTime=" + outBgTimeMs + ";diff=" + diff);
            // 1800000 ms is 30 minutes. Backgrounded at t and checked at t+1,900,000 ms gives diff
            // 1,900,000, so a new lifecycle id is issued; a 10-minute absence keeps the old one.
            if (diff >= 1800000) {
                ScreenUtil.resetLifecycleId("checkCanChangeLifecycleId");
            }
            backgroundTime = null;
        }
    }

    /**
     * 隐私协议弹出后,初始化其他第三方服务
     */
    public void initAfterAgreement() {
        // Runs each SDK setup in sequence. Every call registers another lifecycle callback through
        // initData, so this should run once per process.
        Log.e("MyApplication", "里面");
        //初始化数据
        initData();
        //初始化数据库
        DatabaseManager.initializeInstance2(new DatabaseHelper());
        //信鸽推送
        initXgPush();
        //初始化推送
        initPush();
        AppModule.getInstance().init(this);
        //初始化友盟
        initUmeng();
        // Notification channels exist only from Android 8 on. Creating them here gives later
        // notifications on these ids a channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("AppDownload", "版本升级通知", NotificationManager.IMPORTANCE_HIGH);
            createChannel("channel_id_im", "消息通知", NotificationManager.IMPORTANCE_HIGH);
        }
        //初始化引擎
        initFlutterEngine();
        NotificationHelper.getInstance().clearNotifications(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Crash reporting is set up after the other SDKs; the final true turns on its debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public final void initData() {
        SharedPrefs.getInstance().putBoolean("localtionRefresh", false);
        // Gives each launch a fresh lifecycle id, which checkLifecycleChange renews after a
        // 30-minute stay in the background.
        ScreenUtil.resetLifecycleId("initData");
        // Registered here rather than in onCreate, so the callbacks start only once
        // initAfterAgreement runs.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }


    public final void initFlutterEngine() {
        // Native router for Flutter navigation: url and params are merged into one URL and the
        // page is opened without a result. requestCode and extra are ignored.
        INativeRouter callback = (context, url, params, requestCode, extra) ->
                PageRouter.openPageWithoutResult(context, Utils.assembleUrl(url, params), params);

        AppStateCallback appStateCallback = new AppStateCallback(this);

        FlutterBoost.ConfigBuilder builder = new FlutterBoost.ConfigBuilder(this, callback);
        builder.isDebug(true);
        // The engine starts when the first activity of any kind is created, not at this init call.
        builder.whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED);
        builder.renderMode(FlutterView.RenderMode.texture);
        // AppStateCallback, built with this application, receives the FlutterBoost lifecycle
        // events.
        builder.lifecycleListener(appStateCallback);

       Platform config =  builder.build();
        FlutterBoost.instance().init(config);
    }

    public final void initUmeng() {
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "default_channel");
        UMConfigure.setLogEnabled(AppEnvUtil.DEBUG);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);//关闭友盟统计自带的页面信息
        // The analytics SDK's own uncaught-exception capture is off; CrashReport in
        // initAfterAgreement handles crashes.
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setDebugMode(true);
        // The device id and MAC are only logged here; null entries print as null.
        String[] deviceInfo = getTestDeviceInfo(this);
        app.util.Logger.logInfo("UMLog", "UMLog=" + deviceInfo[0] + "\t deviceInfo[1]= " + deviceInfo[1]);
    }

    /**
     * IM初始化Push
     */
    public final void initPush() {
        // IM and vendor push setup runs only in the main process; other processes of the app
        // return here.
        if (!SessionWrapper.isMainProcess(getApplicationContext())) {
            return;
        }
        // TUIKit is initialized before any vendor registration below.
        TUIKit.init(this, ImConfig.SDK_APP_ID, new ImConfig().getConfigs());
        //小米Push初始化
        if (IMFunc.isBrandXiaoMi()) {
            MiPushClient.registerPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        }
        if (MzSystemUtils.isBrandMeizu(this)) {
            PushManager.register(this, "YOUR_MEIZU_PUSH_APP_ID", "YOUR_MEIZU_PUSH_APP_KEY");
        }
        //vivo 推送
        if (IMFunc.isBrandVivo()) {
            // initialize is called before turnOnPush, whose result goes to VivoPushStateListener.
            PushClient.getInstance(getApplicationContext()).initialize();
            PushClient.getInstance(getApplicationContext()).turnOnPush(new VivoPushStateListener());
        }
        //oppo push
        if (IMFunc.isBrandOppo()) {
            // init must come before register; register results go to HeytapPushStateListener.
            HeytapPushManager.init(getApplicationContext(), AppEnvUtil.DEBUG);
            HeytapPushManager.register(getApplicationContext(), "YOUR_OPPO_PUSH_APP_KEY",
                    "YOUR_OPPO_PUSH_APP_SECRET", new HeytapPushStateListener());
        }
    }

    /**
     * 信鸽推送
     */
    public final void initXgPush() {
        // 开启debug模式
        XGPushConfig.enableDebug(this, AppEnvUtil.DEBUG);
        // 华为推送调试
        XGPushConfig.setHuaweiDebug(AppEnvUtil.DEBUG);
        // 小米推送
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MI_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MI_PUSH_APP_KEY");
        // 魅族厂商推送的设置
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushConfig.setMzPushAppId(this, "YOUR_XG_MEIZU_APP_ID");
        XGPushConfig.setMzPushAppKey(this, "YOUR_XG_MEIZU_APP_KEY");
        // oppo推送的设置
        XGPushConfig.enableOppoNotification(getApplicationContext(), true);
        XGPushConfig.setOppoPushAppId(getApplicationContext(), "YOUR_OPPO_PUSH_APP_KEY");
        // All vendor ids and keys are set before XGPushManager.registerPush below, which reports
        // back through PushRegisterCallback.
        XGPushConfig.setOppoPushAppKey(getApplicationContext(), "YOUR_OPPO_PUSH_APP_SECRET");
        // 注册推送服务
        XGPushManager.registerPush(this, new PushRegisterCallback(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getAppContext works during the initialization that follows.
        instance = this;
        // On a fresh install the key is absent, so the default true skips setup here. Only when
        // the flag is stored as false does startup run initAfterAgreement.
        boolean isFirst = SharedPrefs.getInstance().getBoolean("isfirst_agressment", true);
        Log.e("MyApplication", "外面");
        //隐私协议弹框已经弹出过,直接开启初始化sdk
        if(!isFirst) {
            initAfterAgreement();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId, String channelName, int importance) {
        // 创建通知渠道
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Calling this again with an existing id does not add a second channel.
        manager.createNotificationChannel(channel);
    }

    /**
     * The notification is posted under the given id, so reusing an id replaces the earlier
     * notification.
     */
    @SuppressLint("WrongConstant")
    public final void postNotification(int id, String title, String text, PendingIntent contentIntent) {
        NotificationManager manager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // This custom layout is attached only in the pre-Android-8 branch below.
        RemoteViews contentView = new RemoteViews(this.getPackageName(), R.layout.item_customnotify_item);
        contentView.setImageViewResource(com.kelin.banner.R.id.image, com.tencent.xgmz.R.drawable.ic_launcher);
        contentView.setTextViewText(butterknife.R.id.title, title);
        contentView.setTextViewText(butterknife.R.id.text, text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "cn.zallenia.reee.operation";
            String NOTIFICATION_CHANNEL_NAME = "球记普通消息";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            // The channel is created on every post; creating an existing id again still leaves a
            // single channel.
            manager.createNotificationChannel(notificationChannel);

            Notification.Builder bui = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            bui.setTicker(text)
                    .setSmallIcon(com.tencent.xgmz.R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            Notification notification = bui.build();
            manager.notify(id, notification);
        } else {
            // Before Android 8 there are no channels, so the builder is made without a channel id.
            final NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext());
            nb.setTicker(text);
            nb.setSmallIcon(com.tencent.xgmz.R.drawable.ic_launcher);
            nb.setContentTitle(title);
            nb.setContentText(text);
            nb.setContentIntent(contentIntent);
            nb.setAutoCancel(true);
            nb.setContent(contentView);

            nb.setDefaults(Notification.DEFAULT_ALL);// 此处defaults属性可以控制多个声音、震动、呼吸灯效果的同时处理
            manager.notify(id, nb.build());
        }
        // Updates the launcher badge from the static count, which grows by one with each posted
        // notification.
        BadgeUtil.setBadgeCount(getApplicationContext(), count++);
    }
}
