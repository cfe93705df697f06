/*
 * Dialog key listener that only logs back-key presses and never consumes a key, so the dialog's
 * normal back handling still runs.
 */
package app.util;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

public class BackKeyLogListener implements DialogInterface.OnKeyListener {
    public final LoadingDialog loadingDialog;

    public BackKeyLogListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // There is no action check, so one press logs twice: once for ACTION_DOWN and once for
        // ACTION_UP.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("ProgressDialogUtil", "------------------\u70b9\u51fb\u4e86\u8fd4\u56de\u952eProgressDialogUtil");
        }
        return false;
    }
}
