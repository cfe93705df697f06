/*
 * Watches the comment dialog's bottom sheet: onSlide stores each slide offset on the dialog, and
 * onStateChanged uses it to dismiss after a long downward drag or to snap a hidden sheet back to
 * collapsed.
 */
package app.dorrolix.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    private final CommentDialog dialog;
    private final BottomSheetBehavior behavior;

    public BottomSheetStateListener(CommentDialog dialog, BottomSheetBehavior behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View view, int i) {
        if (i == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if ((i == BottomSheetBehavior.STATE_SETTLING) && (dialog.scrollOffset <= -0.28)) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(View view, float v) {
        dialog.scrollOffset = v;
    }

}
