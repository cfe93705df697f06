/*
 * Switch handler that passes each new checked state straight to the activity's setIs4gPlaying,
 * with no confirmation step.
 */
package app.ui.listener;

import com.android.wiperswitch.ui.WiperSwitch;
import com.zallenia.reee.activity.SettingsActivity;

public class SettingsSwitchListener implements WiperSwitch.OnChangedListener {
    private final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(WiperSwitch switchView, boolean checked) {
        SettingsActivity.setIs4gPlaying(activity, checked);
    }
}
