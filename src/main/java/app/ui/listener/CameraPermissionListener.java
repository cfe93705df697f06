/*
 * Handles the permission outcome for the avatar dialog: warn passes the messages to the base class
 * and then shows a toast asking for storage permission, and flush opens image selection with
 * request code 2.
 */
package app.ui.listener;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;
import app.media.video.ToastUtil2;

public class CameraPermissionListener extends AbstractLogSink {
    public final AvatarDialogClickListener dialogListener;

    public CameraPermissionListener(AvatarDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void warn(String... messages) {
        super.warn(messages);
        ToastUtil2.show(dialogListener.activity, "请打开存储权限！");
    }

    @Override
    public void flush() {
        Navigator.openImageSelect(dialogListener.activity, 2);
    }
}
