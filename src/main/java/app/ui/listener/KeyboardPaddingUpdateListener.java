/*
 * Applies each animated value from the keyboard padding animator as the bottom padding of the
 * spacer view held by CommentKeyboardLayoutListener. The float is truncated to whole pixels.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

/**
 * 键盘高度调整动画更新监听器
 */
public class KeyboardPaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CommentKeyboardLayoutListener listener;
    
    public KeyboardPaddingUpdateListener(CommentKeyboardLayoutListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        listener.paddingView.setPadding(0, 0, 0, (int) value);
        listener.paddingView.requestLayout();
    }
}
