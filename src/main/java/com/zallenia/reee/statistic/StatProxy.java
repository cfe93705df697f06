/*
 * Builds statistics records and hands them to the Countly singleton on new threads. The list form
 * produces one line of quoted, space-separated fields: eight base fields (time, city, user ID,
 * device ID, "android", app version, network type, lifecycle ID), then the caller's items, with
 * each empty item written as "-". The model form queues a StatisticModel's Gson JSON instead. Ad
 * statistics go through the list form, and report submissions are forwarded to one shared
 * ReportRecordPresenter.
 */
package com.zallenia.reee.statistic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.mvp.presenter.PresenterView;

import app.presenter.AdPresenter;
import app.presenter.ReportRecordPresenter;
import app.user.UserStore;
import app.util.DateUtils;
import app.util.GsonUtil;
import app.util.Logger;
import app.util.NetworkUtil;
import app.util.ScreenUtil;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Date;

public class StatProxy {

    public static final String os = "android";        //操作系统为Android
    public static final String space = " ";
    public static final String line = "-";
    public static final String str = "\"";
    /**
     * No escaping is done, so a quote inside str is copied unchanged into the record.
     */
    public static String addQuoting(String str){
        final String QUOTE = "\"";
        return QUOTE + str + QUOTE;
    }
	//设备ID
	public static String deviceId = "";
	/**
	 * 获取基本的数据埋点信息
	 *
	 * @return base格式：
	 * 日志时间、城市、用户ID、设备ID、系统版本（ANDROID、IOS）、APP版本、网络类型、生命周期ID
	 */
	public static String getBaseInfo() {
		//1、获取系统当前时间
        Date date = new Date();
		//2、获取城市
		String city = SharedPrefs.getInstance().getString("localtionCity");
		//3、获取用户ID
		//5、获取设备ID
		//6、获取操作系统
		//7、获取App软件使用的版本
        String appVersion = ScreenUtil.getVersionName(MyApplication.getAppContext());
		//8、获取网络类型
        String networkType = getNetWorkType();
		//9、获取APP生命周期ID
        String lifeId = SharedPrefs.getInstance().getString("lifecycleId");

        // Only city, user ID and device ID become "-" when empty; the app version and lifecycle ID
        // are quoted as they come. Every field ends with a space, so the caller's items can follow
        // directly.
        String baseInfo = addQuoting(DateUtils.formatDate(date)) + space
				+ addQuoting(isEmpty(city)) + space
				+ addQuoting(getUserID()) + space
				+ addQuoting(isEmpty(ScreenUtil.resolveDeviceId(deviceId))) + space
				+ addQuoting(os) + space
				+ addQuoting(appVersion)+ space
				+ addQuoting(networkType) + space
				+ addQuoting(lifeId) + space;

		Logger.logInfo("StatProxy","获取统计日志头部信息："+baseInfo);
		return baseInfo;
	}

    /**
     * 获取用户ID(已登录：获取当前登录用户的ID；未登录："-")
     *
     * @return
     */
    public static String getUserID() {
		if (UserStore.getUser() != null) {
			// A logged-in user whose ID is empty also yields "-".
			return isEmpty(UserStore.getUser().get_id());
		} else {
			return line;
		}
	}

	/**
	 * Returns str, or "-" when it is null or empty.
	 */
	public static String isEmpty(String str){
		if(TextUtils.isEmpty(str)){
			str = line;
		}
		return str;
	}

    /**
     * 获取网络类型
     *
     * @return string networkName
     */
    public static String getNetWorkType() {
        String result = null;
        int netType = NetworkUtil.getNetworkMode(MyApplication.getAppContext());
		result = NetworkUtil.getNetworkName(netType);
        // An empty name from NetworkUtil is reported as "wifi".
        if(TextUtils.isEmpty(result)){
        	result = "wifi";
		}
        return result;
    }

	//上传广告统计数据
	public static void statisticAd(String event,String action,Ad ad){
		ArrayList<String> list = new ArrayList<>();
		list.add(event);
		list.add(action);
		list.add(ad.get_id());
		// Only the "ada" event carries the ad link as a fourth item; other events send the event,
		// the action and the ad ID.
		if("ada".equals(event)){
			list.add(ad.getLink());
		}
		onRecordEvent(list);
	}

	/**
	 * 上传角标广告的统计数据
	 */
	public static void statisticCornerAd(final int imagePos) {
		String adInfo = AdPresenter.getCornerSignAD();
		Ad ad = null;
		// Nothing is recorded when no corner ad is stored or when parsing yields null.
		if(!TextUtils.isEmpty(adInfo)){
			ad = GsonUtil.parseJson(adInfo, Ad.class);
		}
		ArrayList<String> list = new ArrayList<>();
		if (ad != null) {
			list.clear();
			list.add("advd");
			list.add("playerMark");
			list.add(ad.get_id());
			// The image position is sent as text, between the ad ID and the link.
			list.add(imagePos+"");
			list.add(ad.getLink());
			onRecordEvent(list);
		}
	}

    /**
     * The list form: the items after the base info, as assembleInfo joins them, queued as one
     * record the way the model form queues its JSON.
     */
    public static void onRecordEvent(final ArrayList<String> eventArr) {
        onRecordEvent(eventArr, false);
    }

    public static void onRecordEvent(final ArrayList<String> eventArr, final boolean commitNow) {
        final String eventStr = assembleInfo(eventArr);

        // Recording runs on its own thread because Countly can block: EventQueue.events polls
        // until the batch JSON is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Countly.sharedInstance().recordEvent(eventStr, commitNow);
            }
        }).start();
    }

    /**
     * 上传信息到服务端（用户行为事件必要字段）
     */
    public static void onRecordEvent(final StatisticModel model) {
        onRecordEvent(model, false);
    }

    /**
     * description: 上传信息到服务端（用户行为事件必要字段）
     */
    public static void onRecordEvent(final StatisticModel model, final boolean commitNow) {
        // A null model is dropped without recording anything.
        if(model == null){
            return;
        }

        Gson gson = new Gson();
        final String statisticModelStr = gson.toJson(model);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Countly.sharedInstance().recordEvent(statisticModelStr, commitNow);
            }
        }).start();
    }

    /**
     * 提交举报视频
     */
    public static ReportRecordPresenter reportRecordPersenter;

    public static void commitReportRecoed(ReportRecordPresenter.ReportRecordRequest request) {
        // The presenter is created and resumed once, with an empty view, and reused for every
        // later report.
        if (reportRecordPersenter == null) {
            reportRecordPersenter = new ReportRecordPresenter(new PresenterView() {
            });
            reportRecordPersenter.onResume();
        }

        reportRecordPersenter.commitReportRecoed(request);
    }

    // end of reportRecord Commit

    /**
     * 多个日志拼接
     *
     * @return 数组toString
     */
    public static String assembleInfo(ArrayList<String> infos) {
        String returnInfo = getBaseInfo();
        for (int i = 0; i < infos.size(); i++) {
            // Example: items ["ada","click"] give the base info followed by "ada" "click", with no
            // space after the last item; an empty list returns the base info alone.
            if (i == infos.size() - 1) {
                returnInfo += addQuoting(isEmpty(infos.get(i)));  //最后一个不需要添加字符串
            } else {
                returnInfo += addQuoting(isEmpty(infos.get(i))) + space;  //动作-描述工一条字符串信息，之间用空格分隔
            }
        }
        return returnInfo;
    }
}
