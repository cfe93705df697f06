/*
 * Asks for confirmation when the environment switch changes: the message names the target
 * environment and warns that the app must restart. SettingsSwitchRestoreRunnable goes beside the
 * cancel label and EnvironmentSwitchExitRunnable beside the switch label.
 */
package app.ui.listener;

import com.android.wiperswitch.ui.WiperSwitch;
import com.zallenia.reee.activity.SettingsActivity;

import app.util.DialogUtil;

public class SettingsEnvironmentSwitchListener implements WiperSwitch.OnChangedListener {
    final SettingsActivity activity;

    public SettingsEnvironmentSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(WiperSwitch switchView, boolean checked) {
        String message = (checked ? "是否要切换为 正式环境？" : "是否要切换为 测试环境？") + "\n 切换要重启APP！！";
        DialogUtil.showDialog(activity, "切换环境", message, "取消", new SettingsSwitchRestoreRunnable(SettingsEnvironmentSwitchListener.this, checked), "切换", new EnvironmentSwitchExitRunnable(this, checked));
    }
}
