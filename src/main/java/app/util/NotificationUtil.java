/*
 * Holds one shared notification and its RemoteViews in static fields, and drops both after
 * cancelling notification 10001.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationUtil {
    public static Notification notification;
    public static void cancelNotification(Context context){
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 10001 is cancelled; the static references are cleared afterwards, even though
        // the views were never touched here.
        notificationManager.cancel(10001);
        remoteViews = null;
        notification = null;
    }

    public static RemoteViews remoteViews;

}
