/*
 * Global-layout listener that updates the transition layout's volume label on the first layout
 * pass after a drag. It then clears dragging, so the update runs only once per drag.
 */
package app.videoedit.operation;

import android.view.ViewTreeObserver;

import com.jaltetra.videoedit.View.VideoEditLayout.TransitionOperationLayout;

public class TransitionVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TransitionOperationLayout layout;

    public TransitionVisibilityListener(TransitionOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (!layout.dragging) return;

        layout.updateVolumeLabel();
        layout.dragging = false;
    }
}
