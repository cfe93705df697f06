package com.zallenia.reee.competition;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.activity.competition.CompetitionInfoActivity;
import com.zallenia.reee.fragment.competition.AllMatchFragment;
import com.zallenia.reee.fragment.competition.PersonalRankingFragment;
import com.zallenia.reee.fragment.competition.TeamCompetitionFragment;
import com.zallenia.reee.view.ReeeWheelView.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.competition.match.AllCompetitionFragment;
import app.competition.match.CompetitionPagerFragment;
import app.user.TokenStore;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Builds epoch milliseconds in local time for seeding. clear() first drops the current seconds
     * and milliseconds, so equal arguments always give equal values. The month is one-based here
     * and shifted down because Calendar months start at zero: month 3 is stored as index 2.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** A fresh login: no token is left from an earlier test of this class. */
    private static MainActivity login() throws Exception {
        // Tokens are kept outside the test instance, so without clearing them a login from an
        // earlier test of this class would carry over.
        TokenStore.clearTokens();
        // Each call removes one queued start, so the loop body is empty and the loop ends once the
        // queue is empty. Later getNextStartedActivity checks then see only starts caused by this
        // test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier test of this class left opened
        }
        // AppRun drives the login flow and returns the main screen it ends on.
        return AppRun.loginToMain(PHONE, PASSWORD);
    }

    /** Taps 赛事; the ranking page (排位赛) is the first page. Screens opened before are passed over. */
    private CompetitionPagerFragment openCompetitionTab(MainActivity main) throws Exception {
        // Drains the main activity's own queue, so a later assertNull on the next started activity
        // reflects only taps made after the tab opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        main.findViewById(R.id.radio_competition).performClick();
        // Gives the tab time to load its first page before the fragment is read.
        settle(1500);
        // The competition tab is the adapter's third page, index 2. The cast throws
        // ClassCastException if that page holds a different fragment.
        return (CompetitionPagerFragment) main.pagerAdapter.getFragmentAt(2);
    }

    /**
     * Fails the test with a NullPointerException when the id is missing, and with a
     * ClassCastException when the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts a stats row shows, left to right. */
    private static List<TextView> shown(View row) {
        List<TextView> shown = new ArrayList<>();
        // Walks the row's direct children in layout order, so index 0 is the leftmost column.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View column = ((ViewGroup) row).getChildAt(i);
            // INVISIBLE and GONE columns are both dropped, so list indices match the columns a
            // user sees. Every visible child must be a TextView or the cast fails.
            if (column.getVisibility() == View.VISIBLE) {
                shown.add((TextView) column);
            }
        }
        return shown;
    }

    /**
     * Collects the texts into a List and returns its toString form, for example [a, b]. The stats
     * assertions compare this single string.
     */
    private static String texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts.toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView only binds holders for rows that fit its bounds, so the list is measured to
        // a fixed 480 by 4000 pixel box and laid out before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Returns null when the position has no bound holder after this layout, for example a row
        // below 4000 pixels. The caller's .itemView then throws.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void personalRankingsListTheStagesOfRankingCompetitions() throws Exception {
        backend.register(PHONE, PASSWORD);
        // The list shows stages, not competitions, so each ranking competition below adds one row
        // through its single stage.
        Map<String, Object> spring = backend.server.addCompetition("PERSONAL", "春季排位赛", "PLAY_MATCH_VIDEO", at(2026, 3, 1, 0, 0), at(2026, 3, 31, 0, 0));
        Map<String, Object> autumn = backend.server.addCompetition("PERSONAL", "秋季排位赛", "SIGN_UP_END", at(2026, 9, 1, 0, 0), at(2026, 9, 30, 0, 0));
        // 2026-03-05 is a Thursday
        backend.server.addStage(spring, "第一轮", "PLAY_MATCH_VIDEO", at(2026, 3, 5, 9, 0), at(2026, 3, 5, 11, 0), "星光球场", 10, "三对三");
        backend.server.addStage(autumn, "第一轮", "SIGN_UP_END", at(2026, 9, 5, 9, 0), at(2026, 9, 6, 11, 0), "东门球场", 8, "");
        // A TEAM competition, so it stays off the personal ranking page. The expected count of 2
        // depends on that.
        backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", at(2026, 4, 1, 0, 0), at(2026, 4, 30, 0, 0));

        MainActivity main = login();
        CompetitionPagerFragment pager = openCompetitionTab(main);
        PersonalRankingFragment ranking = (PersonalRankingFragment) pager.fragments.get(0);
        save(main, "competition-1-personal-ranking");

        RecyclerView list = ranking.mRvPersonalRanking;
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0).itemView;
        assertEquals("春季排位赛 第一轮", text(first, R.id.tv_competition_name));
        // A stage inside one day shows its date once, with the weekday and a time range. The next
        // row's stage spans two days, so each end gets its own date and no weekday is shown.
        assertEquals("3月5日（周四） 9:00 - 11:00", text(first, R.id.tv_date));
        // A stage in PLAY_MATCH_VIDEO reads 已结束, and its replay button is shown.
        assertEquals("已结束", text(first, R.id.tv_apply_state));
        assertEquals(View.VISIBLE, first.findViewById(R.id.match_back_play).getVisibility());
        View second = row(list, 1).itemView;
        assertEquals("9月5日 9:00 - 9月6日 11:00", text(second, R.id.tv_date));
        // No sign-up was seeded, so the count is zero. A SIGN_UP_END stage tells no remaining
        // places, even with a limit of 8.
        assertEquals("0人已报名", text(second, R.id.tv_join_count));
        assertEquals(View.GONE, ranking.mEmptyTip.getVisibility());
    }

    @Test
    public void aRankingCanBeFilteredByItsCompetition() throws Exception {
        backend.register(PHONE, PASSWORD);
        Map<String, Object> spring = backend.server.addCompetition("PERSONAL", "春季排位赛", "PLAY_MATCH_VIDEO", at(2026, 3, 1, 0, 0), at(2026, 3, 31, 0, 0));
        Map<String, Object> autumn = backend.server.addCompetition("PERSONAL", "秋季排位赛", "SIGN_UP_END", at(2026, 9, 1, 0, 0), at(2026, 9, 30, 0, 0));
        backend.server.addStage(spring, "第一轮", "PLAY_MATCH_VIDEO", at(2026, 3, 5, 9, 0), at(2026, 3, 5, 11, 0), "星光球场", 10, "");
        backend.server.addStage(spring, "第二轮", "PLAY_MATCH_VIDEO", at(2026, 3, 12, 9, 0), at(2026, 3, 12, 11, 0), "星光球场", 10, "");
        backend.server.addStage(autumn, "第一轮", "SIGN_UP_END", at(2026, 9, 5, 9, 0), at(2026, 9, 5, 11, 0), "东门球场", 8, "");
        Map<String, Object> winter = backend.server.addCompetition("PERSONAL", "冬季排位赛", "SIGN_UP_END", at(2026, 12, 1, 0, 0), at(2026, 12, 31, 0, 0));
        backend.server.addStage(winter, "第一轮", "SIGN_UP_END", at(2026, 12, 5, 9, 0), at(2026, 12, 5, 11, 0), "东门球场", 8, "");

        MainActivity main = login();
        PersonalRankingFragment ranking = (PersonalRankingFragment) openCompetitionTab(main).fragments.get(0);
        // With no competition picked, all four stages of the three competitions are listed
        // together.
        assertEquals(4, ranking.mRvPersonalRanking.getAdapter().getItemCount());

        // Opening the picker and tapping again closes it without asking for anything.
        ranking.mSelectMatchLayout.performClick();
        settle(800);
        assertTrue(ranking.mSelectMatchPopup.isShowing());
        ranking.mSelectMatchLayout.performClick();
        settle(300);
        assertTrue(!ranking.mSelectMatchPopup.isShowing());
        // Only the first opening fetched the competitions. Closing the popup sent nothing, so one
        // request is recorded.
        assertEquals(1, backend.server.received("/v2/competition/matchEvents").size());

        // Opening again fetches the competitions anew. The second recorded request must ask for
        // the PERSONAL type.
        ranking.mSelectMatchLayout.performClick();
        settle(800);
        RecyclerView picker = ranking.mRvSelectMatch;
        // 全部赛事 first, then the three ranking competitions
        assertEquals(4, picker.getAdapter().getItemCount());
        assertEquals("全部赛事", text(row(picker, 0).itemView, R.id.tv_stage_name));
        assertEquals("PERSONAL", backend.server.received("/v2/competition/matchEvents").get(1).get("type"));
        // Position 0 is 全部赛事, so position 2 is the second ranking competition in the order they
        // were added: 秋季排位赛.
        row(picker, 2).itemView.performClick();
        settle(1000);
        save(main, "competition-2-filtered");
        assertEquals("秋季排位赛", ranking.mTvCurrentMatchName.getText().toString());
        List<Map<String, Object>> asked = backend.server.received("/v2/competition/personalRank");
        // The newest personalRank request carries the picked competition's id, and only that
        // competition's single stage comes back.
        assertEquals(autumn.get("id"), asked.get(asked.size() - 1).get("matchEventId"));
        assertEquals(1, ranking.mRvPersonalRanking.getAdapter().getItemCount());
        assertEquals("秋季排位赛 第一轮", text(row(ranking.mRvPersonalRanking, 0).itemView, R.id.tv_competition_name));

        // 全部赛事 picked back: its name on the bar, every stage again
        ranking.mSelectMatchLayout.performClick();
        settle(800);
        // Reuses the picker reference taken earlier, so the reopened popup must show the same
        // RecyclerView.
        row(picker, 0).itemView.performClick();
        settle(1000);
        assertEquals("全部赛事", ranking.mTvCurrentMatchName.getText().toString());
        asked = backend.server.received("/v2/competition/personalRank");
        // Picking 全部赛事 sends no matchEventId key at all, and all four stages return.
        assertNull(asked.get(asked.size() - 1).get("matchEventId"));
        assertEquals(4, ranking.mRvPersonalRanking.getAdapter().getItemCount());
    }

    @Test
    public void aRankingEntryOpensByItsState() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Uses wall-clock time, because the signing-up stage must lie in the future. 86400000 ms
        // is one day, so that stage runs from one day ahead to one day and one hour ahead.
        long now = System.currentTimeMillis();
        Map<String, Object> spring = backend.server.addCompetition("PERSONAL", "春季排位赛", "PLAY_MATCH_VIDEO", at(2026, 3, 1, 0, 0), at(2026, 3, 31, 0, 0));
        Map<String, Object> ended = backend.server.addStage(spring, "第一轮", "PLAY_MATCH_VIDEO", at(2026, 3, 5, 9, 0), at(2026, 3, 5, 11, 0), "星光球场", 10, "");
        Map<String, Object> first = backend.server.addMatch(ended, 1, at(2026, 3, 5, 9, 0), "COMPLETED", "红队", 21, "蓝队", 18, backend.server.baseUrl() + "/files/r1.mp4", false);
        // LinkedHashMap keeps the keys in insertion order, the same order as the arrays below.
        Map<String, Integer> stats = new LinkedHashMap<>();
        // Keys pair with values by index: totalScore is 9, and totalPointHit and totalPoint are 5
        // and 11. Both arrays must keep the same length.
        String[] keys = {"totalScore", "totalRebound", "totalAssist", "totalSteal", "totalBlock", "totalTurnover", "totalFoul",
                "totalOnePointHit", "totalOnePoint", "totalTwoPointHit", "totalTwoPoint", "totalThreePointHit", "totalThreePoint",
                "totalPointHit", "totalPoint"};
        int[] values = {9, 6, 3, 2, 1, 4, 5, 1, 2, 3, 5, 1, 4, 5, 11};
        for (int i = 0; i < keys.length; i++) {
            stats.put(keys[i], values[i]);
        }
        backend.server.addMatchPlayer(first, true, "u9", "老周", 23, stats);
        // The second match gets an empty video URL.
        backend.server.addMatch(ended, 2, at(2026, 3, 5, 10, 0), "COMPLETED", "黄队", 15, "绿队", 21, "", false);
        backend.server.addStage(spring, "第二轮", "SIGN_UP_END", at(2026, 3, 12, 9, 0), at(2026, 3, 12, 11, 0), "星光球场", 10, "");
        backend.server.addStage(spring, "第三轮", "SIGNING_UP", now + 86400000L, now + 90000000L, "星光球场", 10, "");

        MainActivity main = login();
        PersonalRankingFragment ranking = (PersonalRankingFragment) openCompetitionTab(main).fragments.get(0);
        RecyclerView list = ranking.mRvPersonalRanking;
        // The three stages of the one competition, in the order they were added.
        assertEquals(3, list.getAdapter().getItemCount());

        // 报名截止: a toast, no screen
        row(list, 1).itemView.performClick();
        settle(300);
        assertEquals("报名已经截止啦", ShadowToast.getTextOfLatestToast());
        // No activity start was queued, so this tap ended at the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        // 报名中: the sign-up is in the WeChat mini program, which is not installed here
        assertEquals("报名中", text(row(list, 2).itemView, R.id.tv_apply_state));
        // With a limit of 10 and nobody signed up, all ten places remain.
        assertEquals("0人已报名（剩余10个名额）", text(row(list, 2).itemView, R.id.tv_join_count));
        row(list, 2).itemView.performClick();
        settle(300);
        // This tap records no activity start either.
        assertNull(shadowOf(main).getNextStartedActivity());
        // 已结束: the stage's match video, its matches in a strip of cards, the first one playing
        row(list, 0).itemView.performClick();
        // AppRun.next reads the queued start intent. The stage id travels as a string extra.
        Intent intent = AppRun.next(main);
        assertEquals(ended.get("id"), intent.getStringExtra("stageId"));
        // Robolectric only records a start, so the activity is launched here from the recorded
        // intent.
        CompetitionDetailPlayShortActivity video = AppRun.open(CompetitionDetailPlayShortActivity.class, intent);
        settle(1000);
        save(video, "competition-3-stage-video");
        // The count comes from the stage's two matches and is split over three lines by newlines.
        assertEquals("总共\n2场\n比赛", video.mStageMatchCount.getText().toString());
        View card = video.mRvCollection.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("第2场", text(card, R.id.tv_session));
        assertEquals("黄队", text(card, R.id.tv_home_team_name_87a));
        // A positive height shows the away score is laid out, not only set.
        assertTrue(card.findViewById(R.id.tv_visition_team_score).getHeight() > 0);
        // At opening the first card is the selected one.
        assertTrue(video.mRvCollection.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // the first match's two teams below the strip
        assertEquals(2, video.mRvStatisticsData.getAdapter().getItemCount());
        assertTrue(video.mRvStatisticsData.getHeight() > 0);
        // the home team's titles over its player's values, each value under its own title, whole
        ViewGroup rows = video.mRvStatisticsData.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_layout);
        List<TextView> titles = shown(rows.getChildAt(0));
        List<TextView> player = shown(rows.getChildAt(1));
        assertEquals("[球员, 得分, 篮板, 助攻, 抢断, 盖帽, 失误, 犯规, 一分, 二分, 三分, 投篮]", texts(titles));
        // The player row has one more column than the title row, because number and name both sit
        // under 球员. Shot columns show hits over tries: totalTwoPointHit 3 and totalTwoPoint 5 give
        // 3/5.
        assertEquals("[23, 老周, 9, 6, 3, 2, 1, 4, 5, 1/2, 3/5, 1/4, 5/11]", texts(player));
        // The 球员 title spans two value columns: its left edge meets the number's and its right
        // edge meets the name's.
        assertEquals(titles.get(0).getLeft(), player.get(0).getLeft());
        assertEquals(titles.get(0).getRight(), player.get(1).getRight());
        // From title 1 onward, title i lines up with value i + 1 because of the extra name column.
        // The title text is the failure message.
        for (int i = 1; i < titles.size(); i++) {
            assertEquals(titles.get(i).getText() + "", titles.get(i).getLeft(), player.get(i + 1).getLeft());
            assertEquals(titles.get(i).getText() + "", titles.get(i).getRight(), player.get(i + 1).getRight());
        }
        for (TextView value : player) {
            // The measured text must fit within the width minus both total paddings, so no value
            // is cut off.
            assertTrue(value.getText() + "", value.getPaint().measureText(value.getText().toString())
                    <= value.getWidth() - value.getTotalPaddingLeft() - value.getTotalPaddingRight());
        }
        // the table scrolls sideways to its last column
        HorizontalScrollView sideways = (HorizontalScrollView) rows.getParent();
        TextView last = player.get(player.size() - 1);
        // Asks for the full row width; HorizontalScrollView clamps scrollTo to its largest offset,
        // which leaves the end of the row in view.
        sideways.scrollTo(rows.getWidth(), 0);
        settle(300);
        assertTrue(sideways.getScrollX() > 0);
        // Shifted by the scroll, the last column's right edge falls within the scroller's visible
        // width.
        assertTrue(last.getRight() - sideways.getScrollX() <= sideways.getWidth());
        save(video, "competition-3-stage-stats-end");
    }

    @Test
    public void rankingRowsTellSignUpStates() throws Exception {
        backend.register(PHONE, PASSWORD);
        long now = System.currentTimeMillis();
        Map<String, Object> spring = backend.server.addCompetition("PERSONAL", "春季排位赛", "SIGNING_UP", now, now + 86400000L);
        // A limit of one place, so the single sign-up added after login fills it.
        Map<String, Object> full = backend.server.addStage(spring, "第一轮", "SIGN_UP_FULL", now + 86400000L, now + 90000000L, "星光球场", 1, "");
        // details still open for sign-up until its deadline, which has passed
        backend.server.addStage(spring, "第二轮", "MATCHING_DETAIL", now + 86400000L, now + 90000000L, "星光球场", 4, "", now - 60000L);
        backend.server.addStage(spring, "第三轮", "MATCH_CANCEL", now + 86400000L, now + 90000000L, "星光球场", 4, "");

        MainActivity main = login();
        // The sign-up needs the logged-in user's id, so it is added after login and before the tab
        // opens, which lets the first load include it.
        backend.server.addSignUp(full, app.user.UserStore.getUser().getId());
        PersonalRankingFragment ranking = (PersonalRankingFragment) openCompetitionTab(main).fragments.get(0);
        RecyclerView list = ranking.mRvPersonalRanking;
        assertEquals(3, list.getAdapter().getItemCount());
        // full: still 报名中, with no places left
        assertEquals("报名中", text(row(list, 0).itemView, R.id.tv_apply_state));
        // One sign-up against a limit of one marks the stage as full.
        assertEquals("1人已报名（已报满）", text(row(list, 0).itemView, R.id.tv_join_count));
        // the one signed up shows first among the avatars
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.image_one).getVisibility());
        // Only one avatar is shown, for the one sign-up.
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.image_tow).getVisibility());
        // past its deadline: 报名截止, places no longer told
        assertEquals("报名截止", text(row(list, 1).itemView, R.id.tv_apply_state));
        // Past the deadline the row shows the bare count, with no remaining places.
        assertEquals("0人已报名", text(row(list, 1).itemView, R.id.tv_join_count));
        // cancelled: no places told, no replay
        assertEquals("已取消", text(row(list, 2).itemView, R.id.tv_apply_state));
        assertEquals("0人已报名", text(row(list, 2).itemView, R.id.tv_join_count));
        // A cancelled stage hides the replay button.
        assertEquals(View.GONE, row(list, 2).itemView.findViewById(R.id.match_back_play).getVisibility());
    }

    /** Two series competitions, the second with three matches, one of them still to come. */
    private Map<String, Object> series() {
        // Only the league's first match carries a video URL. The third match is dated far ahead
        // and UNFINISHED, so it has no result yet. The league is returned for the tests to open or
        // sign up for.
        Map<String, Object> cup = backend.server.addCompetition("TEAM", "城市杯", "PLAY_MATCH_VIDEO", at(2026, 4, 1, 0, 0), at(2026, 4, 30, 0, 0));
        Map<String, Object> league = backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", at(2026, 5, 1, 0, 0), at(2026, 5, 31, 0, 0));
        Map<String, Object> cupStage = backend.server.addStage(cup, "决赛", "PLAY_MATCH_VIDEO", at(2026, 4, 20, 9, 0), at(2026, 4, 20, 18, 0), "星光球场", 0, "");
        backend.server.addMatch(cupStage, 1, at(2026, 4, 20, 10, 0), "COMPLETED", "猛龙", 50, "雄鹰", 48, "", false);
        Map<String, Object> groupA = backend.server.addStage(league, "A组", "PLAY_MATCH_VIDEO", at(2026, 5, 2, 9, 0), at(2026, 5, 2, 18, 0), "东门球场", 0, "");
        backend.server.addMatch(groupA, 1, at(2026, 5, 2, 10, 0), "COMPLETED", "火箭", 61, "勇士", 58, backend.server.baseUrl() + "/files/m1.mp4", true);
        backend.server.addMatch(groupA, 2, at(2026, 5, 2, 14, 0), "COMPLETED", "湖人", 40, "火箭", 44, "", false);
        backend.server.addMatch(groupA, 3, at(2099, 5, 3, 19, 30), "UNFINISHED", "勇士", 0, "湖人", 0, "", false);
        return league;
    }

    private TeamCompetitionFragment openSeries(MainActivity main) throws Exception {
        CompetitionPagerFragment pager = openCompetitionTab(main);
        // The series page is the pager's second page and is selected directly; the settle lets it
        // load before the fragment is read.
        pager.viewpager.setCurrentItem(1);
        settle(1500);
        return (TeamCompetitionFragment) pager.fragments.get(1);
    }

    /** Taps the series' shown 全部赛事 tab; its page lists the competitions. */
    static AllCompetitionFragment allCompetitions(TeamCompetitionFragment series) throws Exception {
        TextView tab = series.mTabAllCompetition;
        // The tab must be visible and laid out with a height, not only present, before it is
        // tapped.
        assertTrue(tab.isShown());
        assertTrue(tab.getHeight() > 0);
        assertEquals("全部赛事", tab.getText().toString());
        tab.performClick();
        settle(1500);
        // The competitions page is the series fragment's second child; the first is the match
        // schedule.
        return (AllCompetitionFragment) series.mFragments.get(1);
    }

    @Test
    public void seriesListTheTeamCompetitions() throws Exception {
        backend.register(PHONE, PASSWORD);
        Map<String, Object> league = series();
        // A third TEAM competition, still open for sign-up, with one more time argument. It
        // becomes the third row.
        backend.server.addCompetition("TEAM", "夏季联赛", "SIGNING_UP", at(2099, 7, 1, 0, 0), at(2099, 7, 31, 0, 0), at(2099, 6, 30, 0, 0));

        MainActivity main = login();
        TeamCompetitionFragment series = openSeries(main);
        assertEquals("全部比赛", series.mTabAllMatch.getText().toString());
        AllCompetitionFragment all = allCompetitions(series);
        save(main, "competition-5-series");
        RecyclerView list = all.mRvAllMatch;
        // Three TEAM competitions: the cup, the league and 夏季联赛, in the order the row checks rely
        // on.
        assertEquals(3, list.getAdapter().getItemCount());
        // no schedule filter on the competitions' page
        assertNull(all.rootView.findViewById(R.id.layout_top_select));
        assertEquals("城市联赛", text(row(list, 1).itemView, R.id.tv_competition_name));
        assertEquals("已结束", text(row(list, 1).itemView, R.id.tv_apply_state));

        // 报名中 goes to the sign-up in the WeChat mini program (not installed here): no screen
        row(list, 2).itemView.performClick();
        settle(300);
        // The sign-up row starts no activity of its own.
        assertNull(shadowOf(main).getNextStartedActivity());

        row(list, 1).itemView.performClick();
        Intent intent = AppRun.next(main);
        assertEquals(CompetitionInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The competition page receives both the id and the name of the tapped competition as
        // string extras.
        assertEquals(league.get("id"), intent.getStringExtra("matchEventId"));
        assertEquals("城市联赛", intent.getStringExtra("matchEventName"));
    }

    @Test
    public void fullScheduleFiltersByMineAndByCompetition() throws Exception {
        backend.register(PHONE, PASSWORD);
        Map<String, Object> league = series();

        MainActivity main = login();
        backend.server.addSignUp(league, app.user.UserStore.getUser().getId());
        TeamCompetitionFragment series = openSeries(main);
        // the schedule is the first page, under 全部比赛
        AllMatchFragment schedule = (AllMatchFragment) series.mFragments.get(0);
        save(main, "competition-9-schedule");
        RecyclerView list = schedule.mRvAllMatch;
        // Both competitions' four matches show before any filter is applied.
        assertEquals(4, list.getAdapter().getItemCount());

        // 我的: only the matches of the competitions the user signed up for
        schedule.rootView.findViewById(R.id.layout_type_mine).performClick();
        settle(1200);
        List<Map<String, Object>> asked = backend.server.received("/v2/competition/directionTeamRank");
        // The request carries the flag as the string true.
        assertEquals("true", asked.get(asked.size() - 1).get("mySign"));
        // The sign-up is for the league, so only its three matches remain.
        assertEquals(3, list.getAdapter().getItemCount());
        // Once active, the 我的 label's text color changes to the value asserted here.
        assertEquals(0xFFF46915, schedule.mTvSelectMineCompetition.getCurrentTextColor());

        // The match still to come has no video: tapping its state does nothing
        View coming = row(list, 2).itemView;
        // The coming match shows its start time instead of a result.
        assertEquals("19:30开始", text(coming, R.id.tv_state));
        coming.findViewById(R.id.tv_state).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Row 0 is the league's first match, the one with a video, so tapping its state starts the
        // video screen.
        row(list, 0).itemView.findViewById(R.id.tv_state).performClick();
        Intent intent = AppRun.next(main);
        assertEquals(CompetitionDetailPlayShortActivity.class.getName(), intent.getComponent().getClassName());

        // Picking a competition in the sheet
        schedule.rootView.findViewById(R.id.layout_type_mine).performClick();
        settle(1200);
        schedule.rootView.findViewById(R.id.layout_select_competition).performClick();
        settle(1200);
        // This test's first matchEvents request asks for TEAM competitions.
        assertEquals("TEAM", backend.server.received("/v2/competition/matchEvents").get(0).get("type"));
        // 全部赛事 and the two series on the wheel; the user turns it one place down to 城市杯
        WheelView wheel = schedule.selectPopup.findViewById(R.id.wheel_match_events);
        // The wheel pads offset entries at each end, so three choices give 3 + 2 × offset items,
        // and the first real choice sits at index offset.
        assertEquals(3 + 2 * wheel.offset, wheel.items.size());
        assertEquals("全部赛事", wheel.items.get(wheel.offset));
        // Scrolling by one item height and then releasing with ACTION_UP lets the wheel settle on
        // the entry after 全部赛事, which is 城市杯.
        wheel.scrollTo(0, wheel.itemHeight);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(600);
        // The picked entry applies only when the sheet's save button is tapped.
        schedule.selectPopup.findViewById(R.id.tv_save_event).performClick();
        settle(1200);
        assertEquals("城市杯", schedule.mTvSelectCompetition.getText().toString());
        asked = backend.server.received("/v2/competition/directionTeamRank");
        assertEquals("false", asked.get(asked.size() - 1).get("mySign"));
        // Only the cup's single match remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
