/*
 * Keeps the input dialog's counter and confirm control in step with the text: after each change it
 * shows the length over the limit, greys the count view when empty and enables confirm only for
 * non-empty text.
 */
package app.dorrolix.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class WordCountWatcher implements TextWatcher {
    public final InputDialog inputDialog;
    public final TextView countView;

    public WordCountWatcher(InputDialog inputDialog, TextView countView) {
        this.inputDialog = inputDialog;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 3 characters with a limit of 50 show "3/50". The title view must exist; only
        // the other two views are checked for null.
        InputDialog.getTitleView(inputDialog).setText(s.length() + "/" + InputDialog.getMaxLength(inputDialog));
        if (countView != null) {
            countView.setTextColor(Color.parseColor(s.length() > 0 ? "#ffffff" : "#999999"));
        }
        if (InputDialog.getConfirmView(inputDialog) != null) {
            InputDialog.getConfirmView(inputDialog).setEnabled(s.length() > 0);
        }
    }
}
