/*
 * Finishes a settle that stopped more than half an item past a boundary. It scrolls on to the next
 * item boundary and selects that item at once, before the smooth scroll ends.
 */
package e.u.a.w.wheel;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

public class SnapNextRunnable implements Runnable {

    public final int itemIndex;

    public final int scrollOffset;

    public final ScrollSettleRunnable owner;

    public SnapNextRunnable(ScrollSettleRunnable owner, int scrollOffset, int index) {
        this.owner = owner;
        this.scrollOffset = scrollOffset;
        this.itemIndex = index;
    }

    @Override
    public void run() {

        // initialY minus scrollOffset is the boundary above the stop point, and adding one
        // itemHeight reaches the next boundary: for example, 170 − 50 + 60 = 180.
        owner.wheelView.smoothScrollTo(0, (owner.wheelView.initialY - scrollOffset) + owner.wheelView.itemHeight);

        owner.wheelView.selectedIndex = owner.wheelView.offset + (itemIndex + 1);

        WheelView.notifySelected(owner.wheelView);
    }
}
