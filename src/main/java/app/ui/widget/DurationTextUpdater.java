/*
 * Shows the hidden text view with the project duration and the length of the current cut, each
 * printed with one decimal.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.view.GetPreviewLayout;

import app.util.ViewUtils;

public class DurationTextUpdater implements Runnable {
    public final GetPreviewLayout owner;

    public DurationTextUpdater(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The cut length is divided by 1000 for display, so a cut from 3000 to 7500 gives 4500,
        // shown as 4.5.
        long duration = owner.currentVideo.getCutEndTime() - owner.currentVideo.getCutStartTime();
        owner.hideView.setVisibility(View.VISIBLE);
        ViewUtils.setText(owner.hideView, owner.getContext().getString(R.string.middle_time_Preview, String.format("%.1f", owner.project.getProjectDuration()), String.format("%.1f", (float) duration / 1000f)));
    }
}
