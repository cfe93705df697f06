/*
 * Handles editor actions from the input dialog's text field: one action id closes the dialog
 * directly, two others check the text length before closing, and any other id is left to default
 * handling.
 */
package app.dorrolix.dialog;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

public class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final InputDialog inputDialog;

    public InputEditorActionListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 closes at once; 6 and 66 check the input first
        switch (actionId) {
            case 4:
                inputDialog.dismiss();
                return false;
            case 6:
            case 66:
                break;
            default:
                return false;
        }
        // Uses the untrimmed length, so text of only spaces counts as input here, unlike the send
        // button which trims. With a limit of 10, 11 characters shows the over-limit toast and
        // keeps the dialog open.
        if (InputDialog.getEditText(inputDialog).getText().length() > InputDialog.getMaxLength(inputDialog)) {
            Toast.makeText(InputDialog.getHostContext(inputDialog), "超过最大字数限制", Toast.LENGTH_LONG).show();
        } else if (InputDialog.getEditText(inputDialog).getText().length() > 0) {
            InputDialog.getInputMethodManager(inputDialog).hideSoftInputFromWindow(InputDialog.getEditText(inputDialog).getWindowToken(), 0);
            inputDialog.dismiss();
        } else {
            Toast.makeText(InputDialog.getHostContext(inputDialog), "请输入文字", Toast.LENGTH_LONG).show();
        }
        // The checked actions are consumed even when a toast keeps the dialog open.
        return true;
    }
}
