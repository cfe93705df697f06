/*
 * When flushed, opens the camera from the permission dialog listener's activity with the argument
 * 1. It stores the Uri that call returns on that same activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SendCommentActivity;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

public class SendCommentLoadTask extends AbstractLogSink {
    public final PermissionDialogClickListener listener;

    public SendCommentLoadTask(PermissionDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void flush() {
        SendCommentActivity.setCameraUri(listener.activity, Navigator.openCamera(listener.activity, 1));
    }
}
