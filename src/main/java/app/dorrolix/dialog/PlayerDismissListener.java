/*
 * When the comment dialog closes, pauses its presenter if there is one and clears the reference,
 * so later dismissals skip the pause.
 */
package app.dorrolix.dialog;

import android.content.DialogInterface;

public class PlayerDismissListener implements DialogInterface.OnDismissListener {
    private final CommentDialog dialog;

    public PlayerDismissListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.presenter != null) {
            this.dialog.presenter.onPause();
        }
        this.dialog.presenter = null;
    }
}
