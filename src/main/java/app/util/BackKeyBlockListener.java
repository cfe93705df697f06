/*
 * Dialog key listener that consumes key events while LoadingDialog.isBackKeyBlocked reports its
 * dialog as blocked, and lets the dialog handle them otherwise.
 */
package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyBlockListener implements DialogInterface.OnKeyListener {
    public final LoadingDialog loadingDialog;

    public BackKeyBlockListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // keyCode is not checked, so every key, on both down and up events, is consumed while
        // blocking is on.
        if (LoadingDialog.isBackKeyBlocked(loadingDialog)) {
            return true;
        } else {
            return false; // 默认返回 false
        }
    }

}
