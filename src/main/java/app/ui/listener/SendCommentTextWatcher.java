/*
 * Keeps the comment input within activity.maxContentLength. onTextChanged stores the latest text
 * as the activity's temp. afterTextChanged runs after it, updating the remaining-character counter
 * and trimming the input when temp is too long.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.activity.SendCommentActivity;

public class SendCommentTextWatcher implements TextWatcher {
    public final SendCommentActivity activity;

    public SendCommentTextWatcher(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SendCommentActivity.setTemp(activity, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The activity keeps the 50-character limit in maxContentLength.
        // Remaining count, e.g. max 50 with 60 typed shows -10 before trimming.
        int number = activity.maxContentLength - s.length();
        SendCommentActivity.getCounterText(activity).setText(number + "");
        int selectionStart = SendCommentActivity.getContentInput(activity).getSelectionStart();
        // When temp is over the limit, the character just before the cursor is removed. For
        // example, with a maximum of 5 and a sixth character typed at the end, the cursor is at 6,
        // so index 5 is deleted.
        if (SendCommentActivity.getTemp(activity).length() > activity.maxContentLength) {
            s.delete(selectionStart - 1, selectionStart);
            // setText fires this watcher again, but the text is then at the limit, so the trim
            // branch does not run a second time.
            SendCommentActivity.getContentInput(activity).setText(s.toString());
            SendCommentActivity.getContentInput(activity).setSelection(s.length());
        }
    }
}
