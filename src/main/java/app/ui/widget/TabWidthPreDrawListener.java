/*
 * Sizes one tab cell to its measured title width plus the indicator offset on both sides. When
 * that tab is the selected one, it also realigns the bottom indicator. It unregisters itself
 * first, so each registration runs once.
 */
package app.ui.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.view.ZpTabLayout;

public class TabWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ZpTabLayout owner;
    public final TextView titleView;
    public final int currentPosition;

    public TabWidthPreDrawListener(ZpTabLayout owner, TextView titleView, int currentPosition) {
        this.owner = owner;
        this.titleView = titleView;
        this.currentPosition = currentPosition;
    }

    @Override
    public boolean onPreDraw() {
        titleView.getViewTreeObserver().removeOnPreDrawListener(this);
        // For example, a title 80 wide with an offset of 12 gives a cell 104 wide. The cell's
        // parent must be a LinearLayout for these params.
        int width = titleView.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + (int) (ZpTabLayout.getIndicatorOffset(owner) * 2), ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout view = (RelativeLayout) titleView.getParent().getParent();
        view.setLayoutParams(layoutParams);
        //如果是选中 就调整底部线的宽度和位置
        if (currentPosition == ZpTabLayout.getViewPager(owner).getCurrentItem()) {
            // Only the current page's tab moves the indicator, so other tabs can be resized
            // without shifting it.
            ZpTabLayout.alignIndicator(owner, titleView);
        }
        return true;
    }
}
