/*
 * Resizes a tab cell to fit its new title once the text has been measured, as scheduled by
 * TabTitleUpdater.
 */
package app.ui.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.view.ZpTabLayout;

public class TabTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TabTitleUpdater parent;
    public final TextView titleView;

    public TabTextPreDrawListener(TabTitleUpdater parent, TextView titleView) {
        this.parent = parent;
        this.titleView = titleView;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first keeps this a one-shot listener, even though the layout change below
        // leads to another pre-draw pass.
        titleView.getViewTreeObserver().removeOnPreDrawListener(this);
        int width = titleView.getMeasuredWidth();
        // The cell gets the text width plus the indicator offset on each side, e.g. 80 + 2 × 12 =
        // 104. The cell's parent must be a LinearLayout for these params to apply.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width + (int) (ZpTabLayout.getIndicatorOffset(parent.owner) * 2), ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout view = (RelativeLayout) titleView.getParent().getParent();
        view.setLayoutParams(layoutParams);
        return true;
    }
}
