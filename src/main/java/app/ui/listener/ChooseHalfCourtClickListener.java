/*
 * Handles a tap on one half-court row. It moves the check mark from the previously selected row to
 * the tapped one and records the new position and id. It then finishes the activity with a result
 * intent carrying that half court's id, video id and type.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ChooseHalfCourtsActivity;

public class ChooseHalfCourtClickListener implements View.OnClickListener {
    public final ChooseHalfCourtsActivity activity;

    public ChooseHalfCourtClickListener(ChooseHalfCourtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // getChildAt returns null when the stored position is out of range, for example before
        // anything was selected, so the hide step is skipped then.
        View group = ChooseHalfCourtsActivity.getContentLayout(activity).getChildAt(ChooseHalfCourtsActivity.getCurrentPosition(activity));
        if (group != null) {
            View view = group.findViewById(R.id.check);
            view.setVisibility(View.GONE);
        }
        View view = v.findViewById(R.id.check);
        view.setVisibility(View.VISIBLE);
        // The tag must hold the row's Integer index. The lookups below read this updated position,
        // so it must be set before them.
        ChooseHalfCourtsActivity.setCurrentPosition(activity, (int) v.getTag());

        ChooseHalfCourtsActivity.setCurrentHalfCourtId(activity, ChooseHalfCourtsActivity.getHalfCourts(activity).get(ChooseHalfCourtsActivity.getCurrentPosition(activity)).get_id());
        Intent intent = new Intent();
        intent.putExtra("halfCourtId", ChooseHalfCourtsActivity.getCurrentHalfCourtId(activity));
        intent.putExtra("videoId", ChooseHalfCourtsActivity.getHalfCourts(activity).get(ChooseHalfCourtsActivity.getCurrentPosition(activity)).getVideoId());
        intent.putExtra("type", ChooseHalfCourtsActivity.getHalfCourts(activity).get(ChooseHalfCourtsActivity.getCurrentPosition(activity)).isType());
        // The result code is read from the activity rather than fixed here.
        activity.setResult(ChooseHalfCourtsActivity.getResultCode(activity), intent);
        activity.finish();
    }
}
