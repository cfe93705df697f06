/*
 * Filters touches in LongMediaPlayerCompetitionActivity by raw screen coordinates. A touch inside
 * a band below the status bar on the right half of the screen dismisses the popup and is consumed.
 * Any other touch is consumed only if it lies at or above the band's lower edge.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

public class LongMediaTouchListener implements View.OnTouchListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public LongMediaTouchListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        // This is the left edge of the right half: a width of 1080 gives 540, and an odd width of
        // 1081 gives 541.
        int rightThreshold = LongMediaPlayerCompetitionActivity.getScreenWidth(activity) - LongMediaPlayerCompetitionActivity.getScreenWidth(activity) / 2;

        if (y > LongMediaPlayerCompetitionActivity.sLastState + LongMediaPlayerCompetitionActivity.statusBarHeight &&
                y < LongMediaPlayerCompetitionActivity.sPlaybackMode + LongMediaPlayerCompetitionActivity.statusBarHeight + LongMediaPlayerCompetitionActivity.sLastState &&
                x > rightThreshold) {

            LongMediaPlayerCompetitionActivity.getPopupWindow(activity).dismiss();
            return true;
        }

        // Touches below statusBarHeight + sPlaybackMode + sLastState return false, leaving them
        // unconsumed for other handlers.
        return !(y > LongMediaPlayerCompetitionActivity.statusBarHeight + LongMediaPlayerCompetitionActivity.sPlaybackMode + LongMediaPlayerCompetitionActivity.sLastState);
    }
}
