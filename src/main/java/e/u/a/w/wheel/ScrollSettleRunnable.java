/*
 * Settles a WheelView scroll. It compares the current scroll position with the wheel's initialY;
 * once they match, it either selects the item at that position or posts SnapNextRunnable or
 * SnapPrevRunnable to align with an item boundary.
 */
package e.u.a.w.wheel;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

/**
 * Re-posts itself until the scroll position stops changing, then snaps to the nearest item.
 */
public class ScrollSettleRunnable implements Runnable {

    public final WheelView wheelView;

    public ScrollSettleRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {

        int currentY = wheelView.getScrollY();
        int fromY = wheelView.initialY;
        // A delta of zero means the scroll has not moved since the last check.
        int delta = fromY - currentY;
        if (delta == 0) {
            // itemHeight must be non-zero here. For example, with itemHeight 60, y 130 gives
            // offset 10 and index 2; 10 is at most half of 60, so the wheel snaps back to 120. y
            // 170 gives offset 50, which is past the half of 30, so it snaps on to 180 and index
            // 3. The selection is shifted by the wheel's offset field.
            int offset = fromY % wheelView.itemHeight;
            int itemIndex = fromY / wheelView.itemHeight;
            if (offset == 0) {
                wheelView.selectedIndex = wheelView.offset + itemIndex;
                WheelView.notifySelected(wheelView);
            } else {
                if (offset > wheelView.itemHeight / 2) {
                    wheelView.post(new SnapNextRunnable(this,offset, itemIndex));
                } else {
                    wheelView.post(new SnapPrevRunnable(this,offset, itemIndex));
                }
            }

        } else {
            // The wheel is still moving: store the new position and check again after
            // checkInterval through the wheel's scrollerTask.
            wheelView.initialY =  wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkInterval);
        }
    }
}
