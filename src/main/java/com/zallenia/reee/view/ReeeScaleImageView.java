/*
 * An ImageView that always reports itself as focused and carries a settable listener of an empty
 * interface.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReeeScaleImageView extends ImageView {
    public int defaultWidth = -1;
    public int defaultHeight = -1;
    public AnimationListener animationListener;

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public ReeeScaleImageView(Context context) {
        super(context);
    }

    public ReeeScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReeeScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    public interface AnimationListener{
    }
}
