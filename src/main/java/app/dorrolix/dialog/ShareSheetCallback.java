/*
 * Bottom sheet callback for ShareDialog that stores each slide offset on the dialog through its
 * static setter and reacts to two raw state codes. One code is answered by setting the sheet to
 * another state; the other dismisses the dialog once the stored offset is at or below -0.28.
 */
package app.dorrolix.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ShareSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;
    public final ShareDialog shareDialog;

    public ShareSheetCallback(ShareDialog shareDialog, BottomSheetBehavior behavior) {
        this.shareDialog = shareDialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == 5) {
            behavior.setState(4);
        } else if (newState == 2 && ShareDialog.getSlideOffset(shareDialog) <= -0.28) {
            shareDialog.dismiss();
        }

    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        ShareDialog.setSlideOffset(shareDialog, slideOffset);
    }
}
