/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities and
 * tells the Tencent IM SDK when that count moves between zero and one. When the last activity
 * stops, it sums unread messages over all conversations, passes the total to doBackground and adds
 * the IM event listener; when the first one starts again, not because of a configuration change,
 * it calls doForeground and removes that listener. In parallel it keeps a second activity count
 * inside MyApplication and, once that reaches zero, marks the app as background and records the
 * time. On destroy while backgrounded with no activities, it clears the HTTP error listener and
 * the presenter's delayed request list.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.SharedPrefs;
import app.util.Logger;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.Date;
import java.util.List;

public class AppLifecycleCallbacks implements  Application.ActivityLifecycleCallbacks {

    private final MyApplication application;
    private IMEventListener imListener;

    /**
     * Started-but-not-stopped activities; 0 means no activity is visible.
     */
    private int startedActivityCount;
    /**
     * Holds whether the most recently stopped activity was stopping for a configuration change,
     * read on the next start.
     */
    private boolean activityChangingConfig;

    public AppLifecycleCallbacks(MyApplication app) {
        this.application = app;
        this.startedActivityCount = 0;
        this.imListener = new ImMessageListener(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String msg = "onActivityCreated bundle: " + bundle;
        Logger.logInfo("MyApplication", msg);
    }

    @Override
    public void onActivityStarted(Activity activity) {

        startedActivityCount++;
        // A count of 1 means the app just became visible; when the stop before it came from a
        // configuration change such as rotation, the foreground call is skipped.
        if (startedActivityCount == 1 && !activityChangingConfig) {
            // 应用切到前台（即某个Activity从不可见变为可见，且不是由于配置改变引起的）
            Logger.logInfo("MyApplication", "application enter foreground");
            TIMManager.getInstance().doForeground(new ForegroundImCallback(this));
            TUIKit.removeIMEventListener(imListener);
        }
        // Cleared after every start so only the start right after a configuration-change stop is
        // affected.
        activityChangingConfig = false;

        // The MyApplication count is updated separately, and checkLifecycleChangeFor runs only
        // after it has been increased.
        MyApplication.getAndIncrementActivityCount(application);
        int count = MyApplication.getActivityCount(application);
        String id = SharedPrefs.getInstance().getString("lifecycleId");
        Logger.logInfo("MyApplication", "新开启了个Activity，总个数为：" + count + ";生命周期id=" + id);
        MyApplication.checkLifecycleChangeFor(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            // 应用切到后台
            Logger.logInfo("MyApplication", "application enter background");
            // sdk处理后台的一些逻辑
            // 获取当前会话
            List<TIMConversation> list = TIMManager.getInstance().getConversationList();
            // Unread counts are summed over every conversation; conversations with 2 and 3 unread
            // give a C2C unread total of 5.
            int numUnRead = 0;
            for (TIMConversation conversation : list) {
                numUnRead += conversation.getUnreadMessageNum();
            }
            TIMBackgroundParam param = new TIMBackgroundParam();
            param.setC2cUnread(numUnRead);
            TIMManager.getInstance().doBackground(param, new BackgroundImCallback(this));
            TUIKit.addIMEventListener(imListener);
        }
        // Recorded after the background handling so the next onActivityStarted can tell a
        // configuration change from a real return.
        activityChangingConfig = activity.isChangingConfigurations();

        MyApplication.getAndDecrementActivityCount(application);
        String id = SharedPrefs.getInstance().getString("lifecycleId");
        String msg = "停止了一个Activity，总个数为：" + MyApplication.getActivityCount(application) + ";生命周期id=" + id ;
        Logger.logInfo("MyApplication", msg);
        // Checked after the decrement, so it fires only when the last counted activity stops,
        // setting the foreground flag off and stamping the time.
        if (MyApplication.getActivityCount(application) == 0) {
            MyApplication.setAppForeground(application, false);
            MyApplication.setBackgroundTime(application, new Date(System.currentTimeMillis()));
            Logger.logInfo("MyApplication", "程序进入了后台时间是" + MyApplication.getBackgroundTime(application));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleanup runs only when the app is flagged background and MyApplication counts no
        // activities.
        if (!MyApplication.isAppForeground(application) && MyApplication.getActivityCount(application) == 0) {
            // Each link of the chain is null-checked so an uninitialised module, data holder or
            // handler skips the clear instead of throwing.
            if (AppModule.getInstance() != null && AppModule.getInstance().getData() != null && AppModule.getInstance().getData().retrofitErrorHandler != null) {
                AppModule.getInstance().getData().retrofitErrorHandler.clearOnHttpErrorListener();
            }
            Logger.logInfo("MyApplication", "onActivityDestroyed 应用被杀死了，重新更换生命周期函数！");
            if (Presenter.mDelayRequestList != null)
                Presenter.mDelayRequestList.clear();
        }
    }
}
