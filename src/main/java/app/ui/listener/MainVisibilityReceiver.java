/*
 * On broadcast, sets the upload button's visibility from the "showView" extra (false when the key
 * is absent), then posts the activity's timeline code to its handler as an empty message.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallenia.reee.activity.MainActivity;

public class MainVisibilityReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public MainVisibilityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.setUploadButtonVisible(activity, intent.getExtras().getBoolean("showView"));
        activity.handler.sendEmptyMessage(MainActivity.getTimeLine(activity));
    }
}
