/*
 * Both callbacks reach the comment screen through the dialog listener's activity field, so that
 * listener must already hold its activity when warn or flush runs.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SendCommentActivity;

import app.media.video.ToastUtil2;
import app.sync.callback.AbstractLogSink;

/**
 * Shows a permission toast on warn. flush opens the image picker, which answers with request
 * code 2.
 */
public class PickImagePermissionCallback extends AbstractLogSink {
    public final PermissionDialogClickListener dialogListener;

    public PickImagePermissionCallback(PermissionDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void warn(String... messages) {
        // The base sink handles the messages first, so that handling is kept and the toast comes
        // after it.
        super.warn(messages);
        ToastUtil2.show(dialogListener.activity, "请打开存储权限！");
    }

    @Override
    public void flush() {
        SendCommentActivity.startPickImage(dialogListener.activity);
    }
}
