/*
 * Picks the destination when an entry record in MyMatchFragment is tapped: an empty record
 * launches a mini program for the current match group, and a record whose video state is 1 opens
 * the competition playback screen. Any other record does nothing.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayNewActivity;
import com.zallenia.reee.fragment.MyMatchFragment;
import com.zallenia.reee.model.EntryRecordModel;

import app.base2.BaseRecyclerAdapter;
import app.util.AnalyticsEvents;
import app.util.Navigator;

import java.util.HashMap;

/**
 * OnItemClickListener for entry record items.
 */
public class MyMatchItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    private final MyMatchFragment fragment;

    public MyMatchItemClickListener(MyMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object object) {
        EntryRecordModel model = (EntryRecordModel) object;
        // An empty record needs a match group with a non-blank mpId; the mini program then opens
        // at pages/homePage/home with the record's matchId and stadiumId as parameters. Without an
        // mpId the tap is dropped.
        if (model.isEmpty()) {
            // 跳转至小程序
            if (MyMatchFragment.getMatchGroup(fragment) != null && !TextUtils.isEmpty(MyMatchFragment.getMatchGroup(fragment).getMpId())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("matchId", model.getMatchGroupId());
                params.put("stadiumId", model.getStadiumId());
                Navigator.launchMiniProgramWithPath(fragment.getContext(), "pages/homePage/home", MyMatchFragment.getMatchGroup(fragment).getMpId(), params);
            }
        } else if (model != null && model.getVideoState() == 1) {
            // The look-back event is logged before the playback activity starts, which receives
            // matchId, periodId and currentDate, the period's start time, as extras.
            AnalyticsEvents.onEvent(fragment.getContext(), AnalyticsEvents.myCompetitionLookBack);
            Intent intent = new Intent(fragment.getContext(), CompetitionDetailPlayNewActivity.class);
            intent.putExtra("matchId", model.getMatchId());
            intent.putExtra("periodId", model.getPeriodId());
            intent.putExtra("currentDate", model.getPeriodStartTime());
            fragment.startActivity(intent);
        }
    }
}
