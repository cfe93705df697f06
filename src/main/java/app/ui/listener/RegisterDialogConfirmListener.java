/*
 * Confirm button handler: cancels the dialog, then finishes registration through
 * RegisterActivity.finishWithSuccessOf.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterDialogConfirmListener implements View.OnClickListener{
    public final RegisterActivity activity;
    public final Dialog dialog;

    public RegisterDialogConfirmListener(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike dismiss, cancel also fires the dialog's cancel listener if one is set.
        dialog.cancel();
        RegisterActivity.finishWithSuccessOf(activity);
    }
}
