/*
 * Click handler that only closes the comment dialog it was built with.
 */
package app.dorrolix.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final CommentDialog dialog;

    public DismissClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
