/*
 * Mirrors the app bar's collapse state into two static flags on BallParkPageActivity on every
 * offset change. sNoticeShown is true only when the bar is fully expanded (offset 0), and
 * sVideoChecked is true only when it is fully collapsed.
 */
package app.ui.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.zallenia.reee.activity.BallParkPageActivity;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BallParkPageActivity activity;

    public AppBarOffsetListener(BallParkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            BallParkPageActivity.sNoticeShown = true;
        } else {
            BallParkPageActivity.sNoticeShown = false;
        }

        // Offsets are zero or negative, so abs gives the scroll distance; with a total range of
        // 300, only an offset of -300 sets the flag.
        if (Math.abs(verticalOffset) >= activity.mAppBarLayout.getTotalScrollRange()) {
            BallParkPageActivity.sVideoChecked = true;
        } else {
            BallParkPageActivity.sVideoChecked = false;
        }
    }
}
