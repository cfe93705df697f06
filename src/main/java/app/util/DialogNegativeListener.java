/*
 * Click handler for a dialog's negative control: it cancels the given dialog, clears
 * DialogUtil2.dialogShowing, then runs the optional runnable, skipping it when null.
 */
package app.util;

import android.app.AlertDialog;
import android.view.View;

public final class DialogNegativeListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Runnable runnable;

    public DialogNegativeListener(AlertDialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        DialogUtil2.dialogShowing = false;
        if (null != runnable) {
            runnable.run();
        }
    }
}
