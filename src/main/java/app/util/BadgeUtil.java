/*
 * Shows an unread count on the launcher icon by choosing a delivery path from Build.MANUFACTURER.
 * setBadgeCount clamps the count to 0..99 and routes it to one of two paths. One path sends a
 * broadcast naming the launcher activity. The other posts a notification whose hidden count is set
 * by reflection, and falls back to a broadcast if that fails. getLauncherActivityName supplies the
 * class name both paths use, clearBadge is setBadgeCount with zero, and any other manufacturer
 * only gets a log line.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tencent.xgmz.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeUtil {

    /**
     * Sends the count as a BADGE_COUNT_UPDATE broadcast naming this package and its launcher
     * activity; without a launcher class name nothing is sent.
     */
    public static void sendSamsungBadge(Context context, int badgeNumber) {
        String launcherClassName = getLauncherActivityName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeNumber);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * Builds a notification and sets its count through reflection on the extraNotification field.
     * If any reflective step throws, the notification is dropped and the count goes out as an
     * APPLICATION_MESSAGE_UPDATE broadcast instead.
     */
    public static void sendXiaomiBadge(Context context, int badgeNumber) {
        String launcherClassName = getLauncherActivityName(context);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("\u6536\u5230\u65b0\u6d88\u606f");
        builder.setTicker("\u60a8\u6709\u65b0\u6d88\u606f");
        builder.setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();
        // 反射失败时改用广播，且不再发送通知
        boolean useBroadcast = false;
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",
                    int.class);
            method.invoke(extraNotification, badgeNumber);
        } catch (Exception e) {
            e.printStackTrace();
            useBroadcast = true;
        } finally {
            // Posts only when reflection succeeded and the count is at least 1, so a count of 0
            // posts nothing; the fixed id makes each post replace the previous one.
            if (!useBroadcast && notification != null && badgeNumber >= 1) {
                notificationManager.notify(101010, notification);
            }
        }

        if (useBroadcast) {
            Intent localIntent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            // The component extra is the package name and launcher class name concatenated
            // directly.
            localIntent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    context.getPackageName() + launcherClassName);

            localIntent.putExtra("android.intent.extra.update_application_message_text",
                    badgeNumber);
            context.sendBroadcast(localIntent);
        }
    }

    /***
     * 剥离出来的方法显示消息数量
     */
    public static void setBadgeCount(Context context, int consumeCount) {
        // Example: 150 becomes 99 and 42 stays 42, while 0 or -3 gives 0, so both badge paths see
        // a value in 0..99.
        int count = 0; // 数量小于0处理
        if (consumeCount > 0) {
            // 不大于两位
            count = Math.max(0, Math.min(consumeCount, 99)); // count = 99，消息数量
        }
        // The first branch needs an exact case-insensitive match; the second accepts any
        // manufacturer string that contains the lower-case name.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) { // 小米
            sendXiaomiBadge(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) { // 三星
            sendSamsungBadge(context, count);
        } else {
            Log.i("heheda", "\u624b\u673a\u54c1\u724c \u4e0d\u652f\u6301 LOGO \u6d88\u606f\u672a\u8bfb\u6570");
        }
    }

    /**
     * Resolves the MAIN/LAUNCHER activity inside this package and returns its class name. If the
     * MATCH_DEFAULT_ONLY query finds nothing, it retries with no flags.
     */
    public static String getLauncherActivityName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN);
        queryIntent.setPackage(context.getPackageName());
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolveInfo = pm.resolveActivity(queryIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            resolveInfo = pm.resolveActivity(queryIntent, 0);
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        return activityInfo.name;
    }

    /**
     * Routes a count of 0 through the same manufacturer checks as any other count.
     */
    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }
}
