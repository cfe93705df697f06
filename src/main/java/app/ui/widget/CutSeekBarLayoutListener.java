/*
 * Applies a saved left and right selection ratio to the cut bar on a global layout pass, at most
 * once.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;

import com.zallenia.reee.view.CutSeekBar;

public class CutSeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CutSeekBar owner;
    public final float leftRatio;
    public final float rightRatio;

    public CutSeekBarLayoutListener(CutSeekBar owner, float leftRatio, float rightRatio) {
        this.owner = owner;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
    }

    @Override
    public void onGlobalLayout() {
        // The listener stays registered, so touchActive works as a one-shot guard. Once it is set,
        // later layout passes leave the selection alone.
        if (owner.touchActive) {
            return;
        }
        owner.applySelection(leftRatio, rightRatio);
        owner.touchActive = true;
    }
}
