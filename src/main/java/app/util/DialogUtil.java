/*
 * Builds the app's custom alert dialog with a title, a message and up to three buttons. Every
 * overload ends in the ten-argument showDialog. That method shows an AlertDialog, swaps its window
 * content for R.layout.dialog_main, fills only the parts whose text is non-empty, and picks button
 * backgrounds by how many buttons are present. Each button's listener cancels the dialog, clears
 * the static dialogShowing flag that showDialog sets, and runs its Runnable. The shorter overloads
 * catch every exception and return null instead.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.xgmz.R;

public class DialogUtil {


    /**
     * One-button form; the unused arguments are passed as null. Any exception, including a
     * non-Activity context failing the cast below, is printed and turned into a null return.
     */
    public static AlertDialog showDialog(Context context,
                                         String title,
                                         String content,
                                         String textPositive,
                                         Runnable runPositive) {

        AlertDialog dialog = null;
        try {
            dialog = showDialog(context, title, content, textPositive, runPositive,null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Two-button form with the same null-on-exception rule; the tertiary slot is left empty.
     */
    public static AlertDialog showDialog(Context context,
                                         String title,
                                         String content,
                                         String textPositive,
                                         Runnable runPositive,
                                         String textSecondary,
                                         Runnable runSecondary) {

        AlertDialog dialog = null;
        try {
            dialog = showDialog(context, title, content, textPositive, runPositive, textSecondary, runSecondary, null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Two-button form that also sets the message gravity, bypassing the Gravity.CENTER default of
     * the nine-argument overload.
     */
    public static AlertDialog showDialog(Context context,
                                         String title,
                                         String content,
                                         String textPositive,
                                         Runnable runPositive,
                                         String textSecondary,
                                         Runnable runSecondary,
                                         int gravity) {

        AlertDialog dialog = null;
        try {
            dialog = showDialog(context, title, content, textPositive, runPositive, textSecondary, runSecondary, null, null, gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * The overloads above under the names the editor screens call, by button count.
     */
    public static AlertDialog showOneButtonDialog(Context context, String title, String content,
                                                  String textPositive, Runnable runPositive) {
        return showDialog(context, title, content, textPositive, runPositive);
    }

    /**
     * Makes the same call as showOneButtonDialog, so both produce a dialog with one button.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String content,
                                                String textPositive, Runnable runPositive) {
        return showDialog(context, title, content, textPositive, runPositive);
    }

    public static AlertDialog showTwoButtonDialog(Context context, String title, String content,
                                                  String textPositive, Runnable runPositive,
                                                  String textSecondary, Runnable runSecondary) {
        return showDialog(context, title, content, textPositive, runPositive, textSecondary, runSecondary);
    }

    /**
     * Unlike the other named helpers, this one lets exceptions from showDialog reach the caller
     * instead of returning null.
     */
    public static AlertDialog showThreeButtonDialog(Context context, String title, String content,
                                                    String textPositive, Runnable runPositive,
                                                    String textSecondary, Runnable runSecondary,
                                                    String textTertiary, Runnable runTertiary) throws Exception {
        return showDialog(context, title, content, textPositive, runPositive, textSecondary, runSecondary, textTertiary, runTertiary);
    }

    /**
     * Set true when showDialog builds a dialog and set false when any of its buttons is pressed.
     */
    public static boolean dialogShowing=false;
    /**
     * Nine-argument form that centres the message text and passes everything on to the full
     * overload.
     */
    public static AlertDialog showDialog(Context context,
                                         String title,
                                         String content,
                                         String textPositive,
                                         Runnable runPositive,
                                         String textSecondary,
                                         Runnable runSecondary,
                                         String textTertiary,
                                         Runnable runTertiary) throws Exception {
        return showDialog(context,title,content,textPositive,runPositive,textSecondary,runSecondary,textTertiary,runTertiary, Gravity.CENTER);
    }

    public static AlertDialog showDialog(Context context,
                                         String title,
                                         String content,
                                         String textPositive,
                                         Runnable runPositive,
                                         String textSecondary,
                                         Runnable runSecondary,
                                         String textTertiary,
                                         Runnable runTertiary,
                                         int gravity) throws Exception {
        // The context must be an Activity; a finishing Activity gets no dialog and a null return.
        boolean isFinishing = ((Activity) context).isFinishing();
        if (isFinishing) return null;

        dialogShowing=true;
        // show() runs before setContentView, so the custom layout replaces what the builder
        // installed and every findViewById below searches dialog_main.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.FancyAlertDialogStyle).show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_main);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Fixed width of 280 dp, converted to pixels for this screen's density.
        int dialogWidth = ScreenUtil.dpToPx(context, 280);
        params.width = dialogWidth;
        dialogWindow.setAttributes(params);
        // Neither the back key nor a touch outside can dismiss it, which leaves the buttons to
        // close it.
        dialog.setCancelable(false);

        // With a null or empty title, title_l keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            View title_l = dialogWindow.findViewById(R.id.title_l);
            title_l.setVisibility(View.VISIBLE);
            TextView title_tv = (TextView) dialogWindow.findViewById(R.id.title_tv);
            title_tv.setText(title);
        }


        TextView contentTv = (TextView) dialogWindow.findViewById(R.id.content_tv);
        contentTv.setGravity(gravity);
        contentTv.setText(content);

        // True only when the primary button is the sole button, which selects
        // popup_button_version_2 instead of version_1.
        boolean accountForPrimaryOnly = !TextUtils.isEmpty(textPositive) &&
                TextUtils.isEmpty(textSecondary) &&
                TextUtils.isEmpty(textTertiary);

        // There is no else branch, so with empty textPositive the primary button keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(textPositive)) {
            Button button = (Button) dialogWindow.findViewById(R.id.button_primary);
            button.setBackgroundResource(accountForPrimaryOnly ? R.drawable.popup_button_version_2 : R.drawable.popup_button_version_1);
            button.setText(textPositive);
            button.setOnClickListener(new PrimaryButtonListener(dialog, runPositive));
            button.setVisibility(View.VISIBLE);
        }

        // Example: with primary and secondary only, this is false and secondary gets version_4.
        // With all three, secondary gets version_3 and tertiary version_4. A primary-plus-tertiary
        // dialog gives tertiary version_3.
        final boolean accountForAll = !TextUtils.isEmpty(textPositive) &&
                !TextUtils.isEmpty(textSecondary) &&
                !TextUtils.isEmpty(textTertiary);

        if (!TextUtils.isEmpty(textSecondary)) {
            Button button = (Button) dialogWindow.findViewById(R.id.button_secondary);
            button.setBackgroundResource(accountForAll ? R.drawable.popup_button_version_3 : R.drawable.popup_button_version_4);
            button.setText(textSecondary);
            button.setOnClickListener(new SecondaryButtonListener(dialog, runSecondary));

            dialogWindow.findViewById(R.id.button_layout2).setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        } else {
            // With no secondary text, the whole button_layout2 container is hidden, not just the
            // button.
            dialogWindow.findViewById(R.id.button_layout2).setVisibility(View.GONE);
        }

        // Same pattern as the secondary button, with the two background choices swapped.
        if (!TextUtils.isEmpty(textTertiary)) {
            Button button = (Button) dialogWindow.findViewById(R.id.button_tertiary);
            button.setBackgroundResource(accountForAll ? R.drawable.popup_button_version_4 : R.drawable.popup_button_version_3);
            button.setText(textTertiary);
            button.setOnClickListener(new TertiaryButtonListener(dialog, runTertiary));

            dialogWindow.findViewById(R.id.button_layout3).setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        } else {
            dialogWindow.findViewById(R.id.button_layout3).setVisibility(View.GONE);
        }

        return dialog;
    }

}
