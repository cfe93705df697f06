/*
 * Acts as the connection object for binding a service from the send-comment screen. Both the
 * connected and disconnected callbacks are empty, so the binder is not kept and no activity state
 * changes.
 */
package app.ui.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zallenia.reee.activity.SendCommentActivity;

public class SendCommentServiceConnection implements ServiceConnection {
    public final SendCommentActivity activity;

    public SendCommentServiceConnection(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
