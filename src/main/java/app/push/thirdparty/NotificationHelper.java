/*
 * Clears the app's notifications. On Huawei-brand devices it first resets the launcher badge count
 * to zero through the launcher's content provider, then it cancels every notification the app has
 * posted. One shared instance is created lazily by getInstance, and failures inside each step are
 * caught and logged.
 */
package app.push.thirdparty;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.imsdk.utils.IMFunc;

/**
 * 通知栏助手类，负责清除通知等工具性质的工作
 */
public class NotificationHelper {
    public static NotificationHelper instance;
    public String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Double-checked lock: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void clearNotifications(Context context) {
        if (IMFunc.isBrandHuawei()) {
            clearBadge(context);
        }

        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "Clear Notification Error! error:" + e.getMessage());
        }

    }

    /**
     * 清除华为角标
     */
    public final void clearBadge(Context context) {
        try {
            Bundle bunlder = new Bundle();
            bunlder.putString("package", "cn.example.app");
            bunlder.putString("class", "com.zallenia.reee.activity.StartActivity");
            bunlder.putInt("badgenumber", 0);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
