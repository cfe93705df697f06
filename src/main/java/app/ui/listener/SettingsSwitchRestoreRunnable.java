/*
 * Cancel action for the environment switch: it sets the activity's test-environment switch back to
 * the opposite of the state just chosen, undoing the toggle.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SettingsActivity;

public class SettingsSwitchRestoreRunnable implements Runnable {
    private final SettingsEnvironmentSwitchListener listener;
    private final boolean wasChecked;

    public SettingsSwitchRestoreRunnable(SettingsEnvironmentSwitchListener listener, boolean isChecked) {
        this.listener = listener;
        this.wasChecked = isChecked;
    }

    @Override
    public void run() {
        SettingsActivity.getTestEnvSwitch(listener.activity).setChecked(!wasChecked);
    }
}
