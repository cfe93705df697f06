/*
 * Animator update listener that fades the speed background: each frame shows the view, sets the
 * paint alpha from the animated float and redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.zallenia.reee.view.SpeedBackgroundView;

/**
 * 透明度动画
 */

public class SpeedBackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpeedBackgroundView speedBackgroundView;

    public SpeedBackgroundAlphaUpdater(SpeedBackgroundView view)
    {
        speedBackgroundView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        speedBackgroundView.setVisibility(View.VISIBLE);
        // The animated value is rounded to an int; for example, 127.6 becomes alpha 128.
        SpeedBackgroundView.getPaint(speedBackgroundView).setAlpha(Math.round((Float) animation.getAnimatedValue()));
        speedBackgroundView.invalidate();
        speedBackgroundView.requestLayout();
    }
}
