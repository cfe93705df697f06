/*
 * Waits for a layout pass in which the pull-to-refresh frame has a positive measured height. It
 * then sets the recycler's height to that same value and unregisters itself. The recycler's params
 * are cast to LinearLayout.LayoutParams, so its parent must be a LinearLayout. Zero-height passes
 * are skipped and the listener keeps waiting.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RecommendFragment recommendFragment;

    public LayoutHeightListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    public void onGlobalLayout() {
        int height = ((RecommendFragment.getPtrFrame(this.recommendFragment)).getMeasuredHeight());
        if (height > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) RecommendFragment.getPlayRecycler(this.recommendFragment).getLayoutParams();
            lp.height = height;
            RecommendFragment.getPlayRecycler(this.recommendFragment).setLayoutParams(lp);
            RecommendFragment.getPtrFrame(this.recommendFragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
