/*
 * When flushed, starts image picking on the activity held by the permission dialog listener that
 * created this task.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SendCommentActivity;

import app.sync.callback.AbstractLogSink;

public class SendCommentRetryTask extends AbstractLogSink {
    public final PermissionDialogClickListener listener;

    public SendCommentRetryTask(PermissionDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void flush() {
        SendCommentActivity.startPickImage(listener.activity);
    }
}
