/*
 * Runs when the user declines an update. For type 2 it finishes the manager's context, which must
 * then be an Activity; for any other type it lets the app continue through the manager's callback.
 */
package app.util;

import android.app.Activity;

/**
 * 自动更新取消动作
 */
public class UpdateCancelAction implements Runnable {
    public final UpdateManager manager;
    public final int updateType;

    public UpdateCancelAction(UpdateManager manager, int updateType) {
        this.manager = manager;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        // 2 为强制更新
        if (updateType == 2){
            ((Activity) UpdateManager.getContext(manager)).finish();

        }else {
            UpdateManager.getCallback(manager).onProceed();
        }
    }
}
