/*
 * Builds and shows a non-cancelable alert with a custom layout holding a title, a message, a
 * confirm control and an optional negative control. While doing so it sets the shared
 * dialogShowing flag to record that a dialog is up. The two button listeners clear that flag when
 * pressed, before running their runnables.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallenia.reee.R;

/**
 * 功能  显示Dialog
 */

public class DialogUtil2 {
    /**
     * Set true by showDialog and reset by the button listeners; since the dialog cannot be
     * cancelled any other way, pressing a button is the path that clears it.
     */
    public static boolean dialogShowing = false;

    public static AlertDialog showDialog(Context context, String title, String msg, Runnable positiveClick) {
        // Passes no negative text, so the negative control is hidden and only the confirm control
        // is shown.
        return showDialog(context, title, msg, positiveClick, null, null);
    }
    /**
     * 弹出 Dialog
     *
     * @param context         上下文
     * @param title           Dialog 标题
     * @param msgTextViewMsg  Dialog 显示内容
     * @param positiveRunnable  确定
     * @param negativeTextMsg 否定文字
     * @param negativeRunnable   否定
     */
    public static AlertDialog showDialog(Context context, String title,
                                         String msgTextViewMsg, Runnable positiveRunnable, String negativeTextMsg,
                                         Runnable negativeRunnable)
    {
        // The context must be an Activity or this cast throws; for a finishing activity no dialog
        // is shown, null is returned and dialogShowing is left as it was.
        if (((Activity) context).isFinishing()) {
            return null;
        }
        // 标志 Dialog 被弹出
        dialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customerDialog);
        // Shows first so the dialog's window exists; its default content is then replaced by the
        // custom layout below.
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_layout_dialog2);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int widthValue = 280;
        params.width = ScreenUtil.dpToPx(context, widthValue);
        window.setAttributes(params);
        // 是否能点击消失
        dialog.setCancelable(false);
        TextView tvTitle = window.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        TextView tvMsg = window.findViewById(R.id.dialogMsg);
        tvMsg.setText(msgTextViewMsg);

        View viewPositive = window.findViewById(R.id.dialogPositive);
        DialogPositiveListener positiveListener = new DialogPositiveListener(dialog, positiveRunnable);
        viewPositive.setOnClickListener(positiveListener);
        // 是否存在否定按钮, 为了控制 View 可见和不可见
        boolean existNegative = !(TextUtils.isEmpty(negativeTextMsg));
        window.findViewById(R.id.dialogNegativeLayout)
                .setVisibility(existNegative ? View.VISIBLE : View.GONE);
        if (existNegative) {
            TextView tvNegative = window.findViewById(R.id.dialogNegative);
            tvNegative.setText(negativeTextMsg);
            View viewNegative = window.findViewById(R.id.dialogNegativeLayout);
            DialogNegativeListener negativeListener = new DialogNegativeListener(dialog, negativeRunnable);
            viewNegative.setOnClickListener(negativeListener);
        }

        return dialog;
    }


}
