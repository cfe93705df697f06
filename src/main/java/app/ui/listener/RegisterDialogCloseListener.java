/*
 * Closes the agreement dialog on click, but cancels it only while it is showing, so a tap when it
 * is already closed does nothing.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterDialogCloseListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterDialogCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (RegisterActivity.getAgreementDialog(activity).isShowing()) {
            RegisterActivity.getAgreementDialog(activity).cancel();
        }
    }
}
