/*
 * Makes a tap on this view flip the registration checkbox, so the tap acts like a tap on the box
 * itself, and setChecked fires the box's checked-change listener.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterAgreementClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = RegisterActivity.getCheckBox(activity).isChecked();
        RegisterActivity.getCheckBox(activity).setChecked(isChecked ? false : true);
    }
}
