/*
 * Applies a stage chosen from the popup list in LongMediaPlayerCompetitionActivity. The popup is
 * dismissed and the tapped position is stored as the pending index. Only when that differs from
 * the current stage index is the stage selected, the index committed and the adapter given the new
 * stage's name.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;
import com.zallenia.reee.model.MatchStage;

public class CompetitionStageItemClickListener implements AdapterView.OnItemClickListener {
    public final LongMediaPlayerCompetitionActivity activity;

    public CompetitionStageItemClickListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LongMediaPlayerCompetitionActivity.getPopupWindow(activity).dismiss();
        LongMediaPlayerCompetitionActivity.setPendingIndex(activity, position);

        // Tapping the stage already shown does nothing beyond closing the popup and storing the
        // pending index.
        if (LongMediaPlayerCompetitionActivity.getStageIndex(activity) != LongMediaPlayerCompetitionActivity.getPendingIndex(activity)) {
            // setFromStage is called before callSelectStage, so the flag is already true while the
            // selection runs.
            LongMediaPlayerCompetitionActivity.setFromStage(activity, true);
            LongMediaPlayerCompetitionActivity.callSelectStage(activity, LongMediaPlayerCompetitionActivity.getPendingIndex(activity));
            // The index is committed after the selection call, so getStageIndex still returns the
            // old stage during callSelectStage. The name on the next line is then read from
            // getCurrentStages at the new index.
            LongMediaPlayerCompetitionActivity.setStageIndex(activity, LongMediaPlayerCompetitionActivity.getPendingIndex(activity));
            LongMediaPlayerCompetitionActivity.getStageAdapter(activity).setCurrentTime(((MatchStage) LongMediaPlayerCompetitionActivity.getCurrentStages(activity).get(LongMediaPlayerCompetitionActivity.getStageIndex(activity))).getName());
        }
    }
}
