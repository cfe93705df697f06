/*
 * Runs once after the marquee starts. It shows and reports the current item, and enables flipping
 * only when there is more than one item.
 */
package marquee.widget.flip;

import android.view.View;

import com.xj.marqueeview.MarqueeView;

/**
 * After start: shows the first item and, with more than one item, starts flipping.
 */
public class InitRunnable implements Runnable {

    public final MarqueeView marqueeView;

    public InitRunnable(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void run() {
        marqueeView.currentView.setVisibility(View.VISIBLE);
        if (marqueeView.flipListener != null) {
            marqueeView.flipListener.onViewShown(marqueeView.mPosition, marqueeView.currentView);
        }
        // With a single item there is nothing to flip to, so flipEnabled is left as it was and no
        // flip is scheduled.
        if (marqueeView.adapter.getItemCount() > 1) {
            marqueeView.flipEnabled = true;
            marqueeView.scheduleFlipLater();
        }
    }
}
