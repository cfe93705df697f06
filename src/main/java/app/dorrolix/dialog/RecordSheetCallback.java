/*
 * Bottom sheet callback for StartRecordDialog that writes each slide offset into the dialog's
 * distance field. A hidden state is pushed back to collapsed. Settling after the sheet was dragged
 * far enough below its collapsed position dismisses the dialog.
 */
package app.dorrolix.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RecordSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;
    public final StartRecordDialog startRecordDialog;

    public RecordSheetCallback(StartRecordDialog startRecordDialog, BottomSheetBehavior behavior) {
        this.startRecordDialog = startRecordDialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {//禁止手动隐藏
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
            // Offsets run from -1 when hidden to 0 when collapsed; e.g. a release at -0.3 settles
            // and dismisses, while -0.2 springs back.
            if (startRecordDialog.distance <= -0.28) {//向下滑动超过阈值则关闭
                startRecordDialog.dismiss();
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        startRecordDialog.distance = slideOffset;
    }
}
