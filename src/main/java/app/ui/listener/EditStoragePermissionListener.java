/*
 * Handles the permission outcome for the avatar dialog's camera path: warn passes the messages to
 * the base class and then shows a storage-permission toast, and flush opens the camera with
 * request code 1.
 */
package app.ui.listener;

import com.zallenia.reee.activity.EditUserInfoActivity;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;
import app.media.video.ToastUtil2;

public class EditStoragePermissionListener extends AbstractLogSink{
    public final AvatarDialogClickListener dialogListener;

    public EditStoragePermissionListener(AvatarDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void warn(String... messages) {
        super.warn(messages);
        ToastUtil2.show(dialogListener.activity, "请打开存储权限！");
    }

    @Override
    public void flush() {
        EditUserInfoActivity activity = dialogListener.activity;
        // The Uri returned by openCamera is saved on the activity through setPhotoUri.
        EditUserInfoActivity.setPhotoUri(activity, Navigator.openCamera(activity, 1));
    }
}
