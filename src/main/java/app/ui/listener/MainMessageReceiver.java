/*
 * Forwards each received broadcast's int extra "isshowmsg" to the main activity's handler as an
 * empty message with that what code; when the extra is absent, 0 is sent.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallenia.reee.activity.MainActivity;

public class MainMessageReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public MainMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int what = intent.getIntExtra("isshowmsg", 0);
        activity.handler.sendEmptyMessage(what);
    }
}
