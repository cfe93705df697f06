/*
 * Applies each animated value as the padding view's bottom padding, truncated to whole pixels,
 * with the other three sides set to zero, then requests a new layout.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

public class EvaluationPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    public final EvaluationKeyboardLayoutListener keyboardListener;

    public EvaluationPaddingListener(EvaluationKeyboardLayoutListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float padding = (float) animation.getAnimatedValue();
        keyboardListener.paddingView.setPadding(0, 0, 0, (int) padding);
        keyboardListener.paddingView.requestLayout();
    }
}
