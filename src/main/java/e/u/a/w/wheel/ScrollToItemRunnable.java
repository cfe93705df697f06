/*
 * Smoothly scrolls a WheelView to scroll y itemHeight × itemIndex, for example 180 for index 3
 * with height 60. It leaves the selection unchanged.
 */
package e.u.a.w.wheel;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

public class ScrollToItemRunnable implements Runnable {

    public final WheelView wheelView;

    public final int itemIndex;


    public ScrollToItemRunnable(WheelView wheelView, int itemIndex) {
        this.wheelView = wheelView;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, wheelView.itemHeight * itemIndex);
    }

}
