/*
 * Send button handler: trims the text, rejects it if too long or empty, otherwise passes it to the
 * dialog's listener, hides the keyboard, clears the field and dismisses.
 */
package app.dorrolix.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zallenia.reee.application.MyApplication;

public class InputSendClickListener implements View.OnClickListener {
    public final InputDialog inputDialog;

    public InputSendClickListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View v) {
        String inputText = InputDialog.getEditText(inputDialog).getText().toString().trim();
        // Over-limit text stays in the field for editing; with a limit of 5, "  abcdef " trims to
        // 6 characters and shows the limit message ending in 5.
        if (inputText.length() > InputDialog.getMaxLength(inputDialog)) {
            Toast.makeText(InputDialog.getHostContext(inputDialog), "超过最大字数限制" + InputDialog.getMaxLength(inputDialog), Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(inputText)) {
            InputDialog.getListener(inputDialog).onTextConfirmed(inputText);
            InputDialog.getInputMethodManager(inputDialog).showSoftInput(InputDialog.getEditText(inputDialog), 2);
            InputDialog.getInputMethodManager(inputDialog).hideSoftInputFromWindow(InputDialog.getEditText(inputDialog).getWindowToken(), 0);
            InputDialog.getEditText(inputDialog).setText("");
            inputDialog.dismiss();
        } else {
            // Empty or whitespace-only input shows a toast and leaves the dialog open.
            Toast.makeText(MyApplication.getAppContext(), "请输入文字", Toast.LENGTH_LONG).show();
        }
        // Reached on both the sent and the empty path, leaving the field cleared.
        InputDialog.getEditText(inputDialog).setText(null);
    }
}
