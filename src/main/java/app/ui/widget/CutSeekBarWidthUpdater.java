/*
 * Moves the cut bar's left indicator to a fraction of the bar's width and shows both indicators,
 * doing nothing while sliding is disabled.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.view.CutSeekBar;

public class CutSeekBarWidthUpdater implements Runnable {
    public final CutSeekBar owner;
    public final float widthRatio;

    public CutSeekBarWidthUpdater(CutSeekBar owner, float widthRatio) {
        this.owner = owner;
        this.widthRatio = widthRatio;
    }

    @Override
    public void run() {
        if (!owner.slidingEnabled) return;
        int width = Math.round(owner.getWidth() * widthRatio);
        // Clamps the width to 5 px inside the middle part. With a bar 1000 wide, ratio 0.02, left
        // part 100 and middle part 600, the width of 20 rises to 105, and the upper bound is 695.
        width = Math.min(Math.max(width, owner.leftPart.getLayoutParams().width + 5), owner.leftPart.getLayoutParams().width + owner.middlePart.getLayoutParams().width - 5);
        owner.leftIndicator.getLayoutParams().width = width;
        owner.rightIndicator.setVisibility(View.VISIBLE);
        owner.leftIndicator.setVisibility(View.VISIBLE);
        owner.leftIndicator.requestLayout();
    }
}
