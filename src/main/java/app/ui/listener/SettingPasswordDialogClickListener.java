/*
 * Click listener that cancels the setting-password reset dialog.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.SettingPasswordActivity;

public class SettingPasswordDialogClickListener implements View.OnClickListener {

    public final SettingPasswordActivity activity;

    public SettingPasswordDialogClickListener(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancels only while the dialog is showing, so a click when it is hidden does nothing.
        if (SettingPasswordActivity.getResetDialog(activity).isShowing()) {
            SettingPasswordActivity.getResetDialog(activity).cancel();
        }
    }
}
