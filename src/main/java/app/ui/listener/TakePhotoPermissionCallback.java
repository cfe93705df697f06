/*
 * The camera counterpart of the image-pick callback. warn keeps the base sink's handling and adds
 * the toast, and flush gives the activity to Navigator.openCamera.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SendCommentActivity;

import app.media.video.ToastUtil2;
import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

/**
 * Shows a permission toast on warn. flush opens the camera with request code 1 and stores the
 * returned photo URI for the activity result.
 */
public class TakePhotoPermissionCallback extends AbstractLogSink {
    public final PermissionDialogClickListener dialogListener;

    public TakePhotoPermissionCallback(PermissionDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void warn(String... messages) {
        super.warn(messages);
        ToastUtil2.show(dialogListener.activity, "请打开存储权限！");
    }

    @Override
    public void flush() {
        SendCommentActivity activity = dialogListener.activity;
        // The URI returned by openCamera is stored at once, because the camera's answer arrives
        // later in the activity's result handling and must find the URI there.
        SendCommentActivity.setCameraUri(activity, Navigator.openCamera(activity, 1));
    }
}
