/*
 * Handles the buttons of the image source dialog on the comment screen. Camera asks for camera and
 * storage permissions and gallery asks for storage alone, each with its own callback that receives
 * this listener. Cancel and both choices close the dialog, while unknown view ids do nothing.
 */
package app.ui.listener;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.SendCommentActivity;

import app.naming.PermissionManager;

/**
 * 权限对话框点击事件监听器
 */
public class PermissionDialogClickListener implements View.OnClickListener {
    public final SendCommentActivity activity;
    public final Dialog dialog;
    
    public PermissionDialogClickListener(SendCommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taken_by_camera:
                // 检查拍照权限
                PermissionManager.getInstance().requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new TakePhotoPermissionCallback(this)
                );
                // The dialog is cancelled as soon as the request call returns; any follow-up
                // belongs to the permission callback.
                dialog.cancel();
                break;
            case R.id.checkfromgallery:
                // 检查相册权限
                PermissionManager.getInstance().requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PickImagePermissionCallback(this))
                ;
                dialog.cancel();
                break;
            case R.id.cancel:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
