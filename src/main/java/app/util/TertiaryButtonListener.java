/*
 * Click listener for DialogUtil's tertiary button. It cancels the dialog, clears
 * DialogUtil.dialogShowing, then runs the optional action.
 */
package app.util;

import android.app.AlertDialog;
import android.view.View;

public final class TertiaryButtonListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final Runnable runnable;

    public TertiaryButtonListener(AlertDialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        DialogUtil.dialogShowing = false;
        // A null Runnable means the button only closes the dialog.
        if (runnable != null) {
            runnable.run();
        }
    }
}
