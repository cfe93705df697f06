/*
 * Keeps RegisterActivity's isRead flag and agree button in step with the agreement checkbox.
 * Checking it gives the button one background resource and makes it clickable; unchecking gives it
 * the other and blocks clicks.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterActivity activity;

    public RegisterCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isRead = isChecked;
        if (isChecked) {
            RegisterActivity.getAgreeButton(activity).setBackgroundResource(2131099689);
            RegisterActivity.getAgreeButton(activity).setClickable(true);
        } else {
            RegisterActivity.getAgreeButton(activity).setBackgroundResource(2131099690);
            RegisterActivity.getAgreeButton(activity).setClickable(false);
        }
    }
}
