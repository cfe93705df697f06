/*
 * Global-layout listener that, when the volume layout reports a pending change through its static
 * accessor, refreshes the volume label and clears the flag. As a result, only the first layout
 * pass after each change does the work.
 */
package app.videoedit.operation;

import android.view.ViewTreeObserver;

import com.jaltetra.videoedit.View.VideoEditLayout.VolumeOperationLayout;

public class VolumeOperationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VolumeOperationLayout layout;

    public VolumeOperationLayoutListener(VolumeOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (!VolumeOperationLayout.isVolumeChanged(layout)) return;

        layout.updateVolumeLabel();
        VolumeOperationLayout.setVolumeChanged(layout,false);
    }
}
