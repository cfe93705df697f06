/*
 * Finishes a settle that stopped at most half an item past a boundary. It scrolls back to that
 * boundary and selects the item that starts there.
 */
package e.u.a.w.wheel;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

public class SnapPrevRunnable implements Runnable {

    public final int itemIndex;

    public final int scrollOffset;

    public final ScrollSettleRunnable owner;

    public SnapPrevRunnable(ScrollSettleRunnable owner, int scrollOffset, int index) {
        this.owner = owner;
        this.scrollOffset = scrollOffset;
        this.itemIndex= index;
    }

    @Override
    public void run() {

        // For example, 130 − 10 = 120. The selection and the listener notice happen at once, not
        // after the scroll finishes.
        owner.wheelView.smoothScrollTo(0, owner.wheelView.initialY - scrollOffset);

        owner.wheelView.selectedIndex = owner.wheelView.offset + itemIndex;
        WheelView.notifySelected(owner.wheelView);

    }
}
