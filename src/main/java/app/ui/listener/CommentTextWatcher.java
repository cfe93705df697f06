/*
 * Watches the reply field and switches the send button after each edit; only afterTextChanged
 * acts.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallenia.reee.activity.CommentActivity;

/**
 * The send button is enabled while the reply has text and disabled when it is emptied.
 */
public class CommentTextWatcher implements TextWatcher {
    public final CommentActivity activity;

    public CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including changes made in code such as clearing the field.
        // isEmpty is true only when there are no characters, so a reply of spaces still enables
        // the button.
        if (TextUtils.isEmpty(s)) {
            activity.disableSendButton();
        } else {
            activity.enableSendButton();
        }
    }
}
