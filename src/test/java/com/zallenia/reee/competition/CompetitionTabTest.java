package com.zallenia.reee.competition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.fragment.competition.PersonalRankingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Map;

import app.competition.match.CompetitionPagerFragment;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The third tab (赛事) from the start: rankings, series, a competition's matches, teams and
 * players, careers and match video, against competitions registered with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompetitionTabTest {

    private static final String PHONE = "13900001401";
    private static final String PASSWORD = "secret-14";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** Logs in and taps 赛事; the ranking page (排位赛) is the first page. */
    private CompetitionPagerFragment openCompetitionTab(MainActivity main) throws Exception {
        main.findViewById(R.id.radio_competition).performClick();
        settle(1500);
        return (CompetitionPagerFragment) main.pagerAdapter.getFragmentAt(2);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void personalRankingsListTheStagesOfRankingCompetitions() throws Exception {
        backend.register(PHONE, PASSWORD);
        Map<String, Object> spring = backend.server.addCompetition("PERSONAL", "春季排位赛", "PLAY_MATCH_VIDEO", at(2026, 3, 1, 0, 0), at(2026, 3, 31, 0, 0));
        Map<String, Object> autumn = backend.server.addCompetition("PERSONAL", "秋季排位赛", "SIGN_UP_END", at(2026, 9, 1, 0, 0), at(2026, 9, 30, 0, 0));
        // 2026-03-05 is a Thursday
        backend.server.addStage(spring, "第一轮", "PLAY_MATCH_VIDEO", at(2026, 3, 5, 9, 0), at(2026, 3, 5, 11, 0), "星光球场", 10, "三对三");
        backend.server.addStage(autumn, "第一轮", "SIGN_UP_END", at(2026, 9, 5, 9, 0), at(2026, 9, 6, 11, 0), "东门球场", 8, "");
        backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", at(2026, 4, 1, 0, 0), at(2026, 4, 30, 0, 0));

        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        CompetitionPagerFragment pager = openCompetitionTab(main);
        PersonalRankingFragment ranking = (PersonalRankingFragment) pager.fragments.get(0);
        save(main, "competition-1-personal-ranking");

        RecyclerView list = ranking.mRvPersonalRanking;
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0).itemView;
        assertEquals("春季排位赛 第一轮", text(first, R.id.tv_competition_name));
        assertEquals("3月5日（周四） 9:00 - 11:00", text(first, R.id.tv_date));
        assertEquals("已结束", text(first, R.id.tv_apply_state));
        assertEquals(View.VISIBLE, first.findViewById(R.id.match_back_play).getVisibility());
        View second = row(list, 1).itemView;
        assertEquals("9月5日 9:00 - 9月6日 11:00", text(second, R.id.tv_date));
        assertEquals("0人已报名", text(second, R.id.tv_join_count));
        assertEquals(View.GONE, ranking.mEmptyTip.getVisibility());
    }
}
