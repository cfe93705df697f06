/*
 * Click handler for a dialog's confirm control, with the same steps as the negative one: cancel
 * the dialog, clear DialogUtil2.dialogShowing, then run the runnable if it is not null.
 */
package app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * 功能 点击确定的时候
 *
 */
public final class DialogPositiveListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Runnable runnable;

    public DialogPositiveListener(AlertDialog dialog, Runnable runnable) {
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
