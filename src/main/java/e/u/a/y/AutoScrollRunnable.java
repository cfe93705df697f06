/*
 * Reposts itself on the cycle view's handler after every step, so ticks go on until something
 * removes it from mHandler; the delay is read again from intervalMillis on each tick.
 */
package e.u.a.y;

import com.zallenia.reee.widget.ImageCycleView;

/**
 * One tick of the banner's auto scroll: shows the next page and schedules the next tick.
 */
public class AutoScrollRunnable implements Runnable {

    public final ImageCycleView cycleView;

    public AutoScrollRunnable(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public void run() {
        cycleView.scrollToNext();
        cycleView.mHandler.postDelayed(this, cycleView.intervalMillis);
    }
}
