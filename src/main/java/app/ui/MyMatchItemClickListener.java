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

    private final MyMatchFragment f;

    public MyMatchItemClickListener(MyMatchFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object object) {
        EntryRecordModel model = (EntryRecordModel) object;
        // Empty records open the mini program instead of playback, and only when the match group
        // has a mini-program id.
        if (model.isEmpty()) {
            // 跳转至小程序
            if (MyMatchFragment.getMatchGroup(f) != null && !TextUtils.isEmpty(MyMatchFragment.getMatchGroup(f).getMpId())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("matchId", model.getMatchGroupId());
                params.put("stadiumId", model.getStadiumId());
                Navigator.launchMiniProgramWithPath(f.getContext(), "pages/homePage/home", MyMatchFragment.getMatchGroup(f).getMpId(), params);
            }
        } else if (model != null && model.getVideoState() == 1) {
            AnalyticsEvents.onEvent(f.getContext(), AnalyticsEvents.myCompetitionLookBack);
            Intent intent = new Intent(f.getContext(), CompetitionDetailPlayNewActivity.class);
            intent.putExtra("matchId", model.getMatchId());
            intent.putExtra("periodId", model.getPeriodId());
            intent.putExtra("currentDate", model.getPeriodStartTime());
            f.startActivity(intent);
        }
    }
}
