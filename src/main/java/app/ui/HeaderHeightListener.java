/*
 * Waits for a layout pass in which the banner container has a positive measured height. It then
 * passes that height to the fragment's scroll view as its header height and unregisters itself.
 * Passes with zero height are skipped, so the listener keeps waiting.
 */
package app.ui;

import android.view.ViewTreeObserver;

public class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RecommendFragment recommendFragment;

    public HeaderHeightListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    public void onGlobalLayout() {
        int height = ((RecommendFragment.getBannerContainer(this.recommendFragment)).getMeasuredHeight());
        if (height > 0) {
            RecommendFragment.getScrollView(this.recommendFragment).setmHeaderHeight(height);
            RecommendFragment.getBannerContainer(this.recommendFragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
