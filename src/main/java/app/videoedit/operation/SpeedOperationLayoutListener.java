/*
 * Global-layout listener that refreshes the speed layout's time and speed labels on the first
 * layout pass after speedChanged is set. It then clears the flag, so later passes do nothing until
 * the next speed change.
 */
package app.videoedit.operation;

import android.view.ViewTreeObserver;

import com.jaltetra.videoedit.View.VideoEditLayout.SpeedOperationLayout;

public class SpeedOperationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpeedOperationLayout layout;

    public SpeedOperationLayoutListener(SpeedOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (!layout.speedChanged) return;

        layout.updateTimeLabels();
        layout.updateSpeedLabel();
        layout.speedChanged = false;
    }
}
