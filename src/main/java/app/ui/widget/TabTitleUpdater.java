/*
 * Replaces the title text of the tab at a given position and arranges for the tab cell to be
 * resized once the new text is measured.
 */
package app.ui.widget;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.view.ZpTabLayout;

import app.util.ViewUtils;

public class TabTitleUpdater implements Runnable {
    public final ZpTabLayout owner;
    public final int position;
    public final String title;

    public TabTitleUpdater(ZpTabLayout owner, int position, String title) {
        this.owner = owner;
        this.position = position;
        this.title = title;
    }

    @Override
    public void run() {
        // Relies on a fixed hierarchy. The container's child at this position is a RelativeLayout
        // whose first child is a FrameLayout, and that FrameLayout's first child is the TextView;
        // any other layout fails the casts.
        TextView view = (TextView) ((FrameLayout) ((RelativeLayout) ZpTabLayout.getTabContainer(owner).getChildAt(position)).getChildAt(0)).getChildAt(0);
        ViewUtils.setText(view, title);
        view.requestLayout();
        // requestLayout gets the new text measured before the next draw, where
        // TabTextPreDrawListener reads its width.
        view.getViewTreeObserver().addOnPreDrawListener(new TabTextPreDrawListener(this, view));
    }
}
