/*
 * Logout action: it calls the activity's uploadOutRecordsFor first, then the presenter's
 * doLougout, in that order.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SettingsActivity;

public class SettingsLogoutRunnable implements Runnable {
    private final SettingsActivity activity;

    public SettingsLogoutRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsActivity.uploadOutRecordsFor(activity);
        SettingsActivity.getPresenter(activity).doLougout();
    }
}
