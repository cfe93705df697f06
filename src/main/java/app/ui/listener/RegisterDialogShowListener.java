/*
 * Show listener for a RegisterActivity dialog; onShow has an empty body, so showing the dialog
 * runs nothing extra.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zallenia.reee.activity.RegisterActivity;

public class RegisterDialogShowListener implements DialogInterface.OnShowListener{
    public final RegisterActivity activity;

    public RegisterDialogShowListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
