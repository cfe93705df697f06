/*
 * Whenever the popup window closes, by any means, resets the right-hand time icon on
 * LongMediaPlayerCompetitionActivity to a fixed drawable resource id.
 */
package app.ui.listener;

import android.widget.PopupWindow;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

public class LongMediaPopupDismissListener implements PopupWindow.OnDismissListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public LongMediaPopupDismissListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LongMediaPlayerCompetitionActivity.getTimeRight(activity).setImageResource(2131231472);
    }
}
