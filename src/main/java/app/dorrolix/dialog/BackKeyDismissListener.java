/*
 * Dismisses the input dialog when the back key arrives with no repeat, and leaves the event
 * unconsumed.
 */
package app.dorrolix.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final InputDialog inputDialog;

    public BackKeyDismissListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInt, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            inputDialog.dismiss();
        }
        // Returning false lets the dialog's own key handling still run after the dismiss.
        return false;
    }
}
