/*
 * Waits for a layout pass and calls refreshTabs only if the selection line still has zero width.
 * It then unregisters itself from the ViewPager's tree observer, so when registered there it fires
 * once.
 */
package app.competition.listeners;

import android.view.ViewTreeObserver;

import com.zallenia.reee.activity.competition.CompetitionInfoActivity;

public class CompetitionInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CompetitionInfoActivity activity;

    public CompetitionInfoLayoutListener(CompetitionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.mSelectLine.getWidth() == 0) {
            activity.refreshTabs();
        }
        activity.mVpCompetitionInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
