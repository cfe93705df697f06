/*
 * Confirm action for the environment switch: clears stored tokens, saves the test-environment
 * preference, then ends the process with System.exit(0).
 */
package app.ui.listener;

import app.user.TokenStore;
import app.util.SharedPrefs;

public class EnvironmentSwitchExitRunnable implements Runnable {
    private final SettingsEnvironmentSwitchListener listener;
    private final boolean toProduction;

    public EnvironmentSwitchExitRunnable(SettingsEnvironmentSwitchListener listener, boolean isChecked) {
        this.listener = listener;
        this.toProduction = isChecked;
    }

    @Override
    public void run() {
        TokenStore.clearTokens();
        // Checked means production, so a checked switch stores AppEnvironmentTest as false.
        SharedPrefs.getInstance().putBoolean("AppEnvironmentTest", !toProduction);
        System.exit(0);
    }
}
