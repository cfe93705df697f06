/*
 * Bottom sheet callback for ReportDialog: records each slide offset on the dialog and reads it
 * when the sheet starts settling to decide whether to close.
 */
package app.dorrolix.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ReportBehaviorCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;
    public final ReportDialog reportDialog;

    public ReportBehaviorCallback(ReportDialog reportDialog, BottomSheetBehavior bottomSheetBehavior) {
        this.reportDialog = reportDialog;
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // hidden: back to collapsed; settling after a far downward drag: close the dialog
        if (newState == 5) {
            behavior.setState(4);
        } else if (newState == 2 && ReportDialog.getSlideOffset(reportDialog) <= -0.28d) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        ReportDialog.setSlideOffset(reportDialog, slideOffset);
    }
}
