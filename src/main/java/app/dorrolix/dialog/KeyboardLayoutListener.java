/*
 * On each layout change, measures how much of the window's bottom is covered by comparing the
 * visible frame with the root view height, and stores that as the dialog's input state for the
 * next call.
 */
package app.dorrolix.dialog;

import android.graphics.Rect;
import android.view.View;

public class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    public final InputDialog inputDialog;

    public KeyboardLayoutListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        inputDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = inputDialog.getWindow().getDecorView().getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1200 give 800; a later 0 after that stored
        // 800 dismisses the dialog.
        int heightDifference = screenHeight - r.bottom;
        // keyboard closed after having been open: close the dialog too
        if (heightDifference <= 0 && InputDialog.getInputState(inputDialog) > 0) {
            inputDialog.dismiss();
        }
        InputDialog.setInputState(inputDialog, heightDifference);
    }
}
