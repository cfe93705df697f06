/*
 * Update listener for the keyboard padding animation: each frame reads the animated float,
 * truncates it to int and sets it as the input view's bottom padding, with the other three sides
 * set to zero.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

public class PlayDetailPaddingAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final PlayDetailKeyboardLayoutListener layoutListener;

    public PlayDetailPaddingAnimator(PlayDetailKeyboardLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        final float value = (float) animator.getAnimatedValue();
        layoutListener.inputView.setPadding(0, 0, 0, (int) value);
        layoutListener.inputView.requestLayout();
    }
}
