/*
 * Shows or hides the effect layout's two handles and top and bottom lines together, using the one
 * flag given when the task is created.
 */
package app.videoedit.effect.callbacks;

import android.view.View;

import com.jaltetra.videoedit.View.CutScrollLayout.VideoEffectOperationLayout;

public class ToggleViewsTask implements Runnable {
    public final VideoEffectOperationLayout layout;
    public final boolean visible;

    public ToggleViewsTask(VideoEffectOperationLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE, is used when hiding, so the handles and lines keep their space and
        // the layout does not shift.
        VideoEffectOperationLayout.getLeftHandle(layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        VideoEffectOperationLayout.getRightHandle(layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        VideoEffectOperationLayout.getTopLine(layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        VideoEffectOperationLayout.getBottomLine(layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
