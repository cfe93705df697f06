/*
 * Dismisses the input dialog on a click from any view except the one with id 2131297819, which
 * keeps it open.
 */
package app.dorrolix.dialog;

import android.view.View;

public class OutsideDismissListener implements View.OnClickListener {
    public final InputDialog inputDialog;

    public OutsideDismissListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != 2131297819) {
            inputDialog.dismiss();
        }
    }
}
