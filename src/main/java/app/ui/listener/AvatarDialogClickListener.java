/*
 * Handles taps on the avatar choice dialog. Each of the two source options requests Android
 * permissions through PermissionManager, passing a result listener built around this object, and
 * then cancels the dialog. The cancel option only cancels the dialog.
 */
package app.ui.listener;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.EditUserInfoActivity;

import app.naming.PermissionManager;

public class AvatarDialogClickListener implements View.OnClickListener {
    public final EditUserInfoActivity activity;
    public final Dialog dialog;

    public AvatarDialogClickListener(EditUserInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photos:
                // Camera and storage are asked for together. The wrapper gets this listener, so
                // its later callback can reach activity and dialog through these public fields.
                PermissionManager.getInstance().requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new EditStoragePermissionListener(this));
                // The dialog is cancelled as soon as the request is issued, without waiting for
                // the permission result.
                dialog.cancel();
                break;
            case R.id.album:
                PermissionManager.getInstance().requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new CameraPermissionListener(this));
                dialog.cancel();
                break;
            case R.id.cancel:
                dialog.cancel();
                break;
        }
    }
}
