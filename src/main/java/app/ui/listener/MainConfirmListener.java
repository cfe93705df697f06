/*
 * Implements the update manager's callback so that choosing to proceed hands control to the main
 * activity's storage permission check.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MainActivity;

import app.util.UpdateManager.UpdateCallback;

public class MainConfirmListener implements UpdateCallback {
    public final MainActivity activity;

    public MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        activity.checkStoragePermission();
    }
}
