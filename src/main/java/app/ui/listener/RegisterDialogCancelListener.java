/*
 * Cancel listener for a RegisterActivity dialog whose onCancel does nothing, so cancelling the
 * dialog triggers no extra action.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterDialogCancelListener implements DialogInterface.OnCancelListener{
    public final RegisterActivity activity;

    public RegisterDialogCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
