/*
 * Global-layout listener that copies the duration track's width into trackWidth and calls
 * updateTrackWidth, for as long as trackWidth is not positive. If the track still measures 0, the
 * listener retries on later passes; once the width is positive, it does nothing.
 */
package app.videoedit.operation;

import android.view.ViewTreeObserver;

import com.jaltetra.videoedit.View.VideoEditLayout.TransitionOperationLayout;

public class TransitionWidthListener  implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TransitionOperationLayout layout;

    public TransitionWidthListener(TransitionOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if (layout.trackWidth > 0) return;

        layout.trackWidth = layout.durationTrack.getWidth();
        layout.updateTrackWidth();
    }
}
