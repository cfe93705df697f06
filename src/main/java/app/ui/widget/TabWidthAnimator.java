/*
 * Sets the tab layout's bottom line width to each animated value, truncated to int, and requests
 * layout so the change takes effect. The animator must produce Float values; for example, 47.8
 * becomes a width of 47.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.zallenia.reee.view.ZpTabLayout;

public class TabWidthAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZpTabLayout owner;

    public TabWidthAnimator(ZpTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float width = (float) animator.getAnimatedValue();
        ZpTabLayout.getBottomLine(owner).getLayoutParams().width = (int) width;
        ZpTabLayout.getBottomLine(owner).requestLayout();
    }
}
