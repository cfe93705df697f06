/*
 * Animator listener that, when an animation ends, resets the radius to the base radius, then
 * either hides the view while the pulsing flag is set or keeps it visible and starts the pulse
 * animator.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.view.SpeedBackgroundView;

/**
 * 动画停止效果
 */

public class SpeedBackgroundEndAnimator extends AnimatorListenerAdapter {
    public final SpeedBackgroundView speedBackgroundView;

    public SpeedBackgroundEndAnimator(SpeedBackgroundView view)
    {
        speedBackgroundView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean isReverse)
    {
        speedBackgroundView.setVisibility(SpeedBackgroundView.isPulsing(speedBackgroundView) ? View.GONE : View.VISIBLE);
        // The radius returns to its base before any new pulse starts, so each cycle begins from
        // the same size.
        SpeedBackgroundView.setRadius(speedBackgroundView,SpeedBackgroundView.getBaseRadius(speedBackgroundView));
        if (SpeedBackgroundView.isPulsing(speedBackgroundView))
        {
            return;
        }
        SpeedBackgroundView.getPulseAnimator(speedBackgroundView).start();
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse)
    {
    }
}
