/*
 * Reports a non-item action to the comment dialog's listener, passing a null view and bean, a
 * false flag and position -1, unlike item taps.
 */
package app.dorrolix.dialog;

import android.view.View;

public class CommentClickListener implements View.OnClickListener {
    private final CommentDialog dialog;

    public CommentClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onItemAction(null, false, null, -1);
        }
    }
}
