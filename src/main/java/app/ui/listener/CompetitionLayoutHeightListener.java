/*
 * On every global layout pass, copies the bottom layout's current height into the activity's
 * static sPlaybackMode field, so the value follows later resizes for as long as the listener stays
 * registered.
 */
package app.ui.listener;

import android.view.ViewTreeObserver;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

public class CompetitionLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public CompetitionLayoutHeightListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        LongMediaPlayerCompetitionActivity.sPlaybackMode = LongMediaPlayerCompetitionActivity.getBottomLay(activity).getHeight();
    }
}
