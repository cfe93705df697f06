/*
 * Global layout listener that forwards each layout pass to KeyboardAdjuster.onLayoutChanged for
 * the adjuster it holds, which keeps that adjuster reachable from the view tree.
 */
package app.util;

import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardAdjuster adjuster;

    public KeyboardLayoutListener(KeyboardAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardAdjuster.onLayoutChanged(adjuster);
    }
}
