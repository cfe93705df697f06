/*
 * Finishes an item's out-animation. The old view is hidden and reported, then the position
 * advances and the next in-animation is scheduled, which keeps the in/out cycle going.
 */
package marquee.widget.flip;

import android.view.View;
import android.view.animation.Animation;

import com.xj.marqueeview.MarqueeView;

/**
 * The shown item goes out; then the position moves on (back to 0 after the last) and the next
 * item comes in.
 */
public class OutAnimationListener implements Animation.AnimationListener {

    public final MarqueeView marqueeView;

    public OutAnimationListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        marqueeView.previousView.setVisibility(View.INVISIBLE);
        // Reports the view before the position advances, so the listener receives the position of
        // the item that left.
        if (marqueeView.flipListener != null) {
            marqueeView.flipListener.onViewHidden(marqueeView.mPosition, marqueeView.previousView);
        }
        // For example, with 3 items, position 2 wraps around to 0.
        marqueeView.mPosition = (marqueeView.mPosition + 1) % marqueeView.adapter.getItemCount();
        marqueeView.scheduleFlipIn();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
