/*
 * Animator update listener for the wave effect: each frame sets the radius from the animated float
 * and derives paint alpha from how far the radius has grown between the base and pulse radius.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.zallenia.reee.view.SpeedBackgroundView;

/**
 * 波动画效果
 */

public class SpeedBackgroundSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpeedBackgroundView speedBackgroundView;

    public SpeedBackgroundSizeUpdater(SpeedBackgroundView view)
    {
        speedBackgroundView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        speedBackgroundView.setVisibility(View.VISIBLE);
        SpeedBackgroundView.setRadius(speedBackgroundView, (Float) animation.getAnimatedValue());
        // Alpha is the growth fraction times the stroke width; for example, base 10, pulse 30,
        // radius 20 and stroke width 100 give alpha 50.
        SpeedBackgroundView.getPaint(speedBackgroundView).setAlpha(Math.round(
                ((SpeedBackgroundView.getRadius(speedBackgroundView) - SpeedBackgroundView.getBaseRadius(speedBackgroundView)) /
                        (SpeedBackgroundView.getPulseRadius(speedBackgroundView) - SpeedBackgroundView.getBaseRadius(speedBackgroundView)))
                        * SpeedBackgroundView.getStrokeWidth(speedBackgroundView)));
        speedBackgroundView.invalidate();
        speedBackgroundView.requestLayout();
    }
}
