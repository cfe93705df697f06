/*
 * Turns the app bar's collapse state into two activity flags that the refresh handler reads. The
 * loadingMore flag is true only while the bar is fully expanded (offset 0) and gates pull-down
 * refresh. The refreshing flag is true only once the bar is fully collapsed and gates pull-up
 * loading.
 */
package app.ui.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.zallenia.reee.activity.HotTagNewActivity;

public class HotTagNewOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HotTagNewActivity activity;

    public HotTagNewOffsetListener(HotTagNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.mAppBarLayout.getTotalScrollRange();
        if (verticalOffset == 0) {
            HotTagNewActivity.setLoadingMore(activity, true);
        } else {
            HotTagNewActivity.setLoadingMore(activity, false);
        }

        // Offsets run from 0 down to minus the scroll range. For example, with a range of 300, an
        // offset of -300 sets refreshing.
        if (Math.abs(verticalOffset) >= activity.mAppBarLayout.getTotalScrollRange()) {
            HotTagNewActivity.setRefreshing(activity, true);
        } else {
            HotTagNewActivity.setRefreshing(activity, false);
        }
    }
}
