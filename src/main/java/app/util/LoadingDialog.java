/*
 * Wraps one lazily created ProgressDialog per context. showLoading builds it on first use, sets
 * the message and shows it only if hidden; updateMessage and hideLoading act only on a dialog that
 * already exists. release dismisses the dialog and drops it, so the next showLoading builds a
 * fresh one. backKeyBlocked is the state shared with the key listener, which reads it through
 * isBackKeyBlocked.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：不可点外部取消；导出时连返回键也屏蔽
 */
public class LoadingDialog {

    public final Context context;
    public ProgressDialog dialog;
    /**
     * Read on each key event rather than copied at creation, so setExporting takes effect on a
     * dialog that is already showing.
     */
    public boolean backKeyBlocked = false;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public static boolean isBackKeyBlocked(LoadingDialog loadingDialog) {
        return loadingDialog.backKeyBlocked;
    }

    /**
     * While an export runs every key, back included, is swallowed.
     */
    public void setExporting(boolean exporting) {
        backKeyBlocked = exporting;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // A finishing activity can no longer show a window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Built once and reused, so repeated calls only swap the message; the key listener gets
        // this wrapper, not a flag value.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyBlockListener(this));
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void updateMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void release() {
        hideLoading();
        // Dropping the reference lets a later showLoading create a new dialog instead of reusing a
        // dismissed one.
        dialog = null;
    }
}
