/*
 * Click listener that does nothing; attaching it makes a view clickable, so taps on it are taken
 * and ignored.
 */
package app.dorrolix.dialog;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public final InputDialog inputDialog;

    public NoOpClickListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View v) {
    }
}
