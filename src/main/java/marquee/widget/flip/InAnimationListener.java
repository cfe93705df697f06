/*
 * Handles an item's in-animation. The view is made visible as the animation starts. When it ends,
 * that view becomes previousView, the flip listener is told it is shown at mPosition, and the next
 * flip is scheduled.
 */
package marquee.widget.flip;

import android.view.View;
import android.view.animation.Animation;

import com.xj.marqueeview.MarqueeView;

/**
 * The next item comes in; once shown it stays for the interval.
 */
public class InAnimationListener implements Animation.AnimationListener {

    public final MarqueeView marqueeView;

    public InAnimationListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        marqueeView.currentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shown view is the one the next out-animation takes away.
        marqueeView.previousView = marqueeView.currentView;
        if (marqueeView.flipListener != null) {
            marqueeView.flipListener.onViewShown(marqueeView.mPosition, marqueeView.currentView);
        }
        marqueeView.scheduleFlipLater();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
