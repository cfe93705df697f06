/*
 * Applies each animated value as the pixel text size of the selected tab's text.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.zallenia.reee.view.ZpTabLayout;

public class TabTextSizeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZpTabLayout owner;

    public TabTextSizeAnimator(ZpTabLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // fails.
        float textSize = (float) animator.getAnimatedValue();
        //设置选中之后的字体大小
        if (ZpTabLayout.getSelectedTextView(owner) != null) {
            ZpTabLayout.getSelectedTextView(owner).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
