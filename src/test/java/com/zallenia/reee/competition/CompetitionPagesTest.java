/*
 * Exercises the screens reached from the competition tab against a seeded league. They are the
 * competition page with its matches, team-points and player-ranking tabs, the user's career
 * record, a match's video screen, whole-match playback with its angle, statistics and switch-match
 * panels, the flow that clips a match into the video editor, and the great-video pages opened from
 * home banners. league seeds the shared data and keeps the league, its match group and two matches
 * in fields. login registers and signs in the user and drains any screens already started.
 * openLeague then goes from the tab to the series list and opens the first competition. Most tests
 * call these in that order, and later steps read fields that are set only once league has run.
 */
package com.zallenia.reee.competition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayNewActivity;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.activity.competition.CompetitionInfoActivity;
import com.zallenia.reee.activity.competition.CompetitionRankingActivity;
import com.zallenia.reee.activity.competition.GreatVideoActivity;
import com.zallenia.reee.activity.competition.PersonalRecordActivity;
import com.zallenia.reee.fragment.competition.AllMatchFragment;
import com.zallenia.reee.player.ijkplayer.CompetitionReeeVideoPlayerNew;
import com.zallenia.reee.fragment.competition.CompetitionRankingFragment;
import com.zallenia.reee.fragment.competition.PersonalRankingFragment;
import com.zallenia.reee.fragment.competition.TeamInfoFragment;
import com.zallenia.reee.fragment.competition.TeamScoreFragment;
import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.video.CourtClipEditTest;
import com.zallenia.reee.video.VideoMakingTest;
import com.zallenia.reee.video.VideoPanelsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.MoreMultipleAdapter;
import app.base.EditConstants;
import app.base.ThumbnailManager;
import app.competition.match.AllCompetitionFragment;
import app.competition.match.CompetitionPagerFragment;
import app.competition.match.PersonalCombatFragment;
import app.user.TokenStore;
import app.user.UserStore;
import app.util.SharedPrefs;
import server.BackendStandIn;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.competition.CompetitionTabTest.row;
import static com.zallenia.reee.competition.CompetitionTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages the 赛事 tab leads to: a competition with its matches, team points and player
 * ranking; a player's career; a match's video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompetitionPagesTest {

    private static final String PHONE = "13900001402";
    private static final String PASSWORD = "secret-14b";
    private static final String OTHER = "13900001403";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * These are filled by league and by the openLeague and login helpers, and tests read them only
     * after those calls.
     */
    private Map<String, Object> league;
    private Map<String, Object> group;
    private Map<String, Object> firstMatch;
    private Map<String, Object> secondMatch;
    private MainActivity main;

    /**
     * Builds a local-time instant from a one-based month. clear() zeroes every field first, so
     * seconds and milliseconds are zero and equal arguments always give equal values. month - 1
     * turns month 5 into Calendar's index 4.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * A LinkedHashMap keeps the keys in insertion order. Score, rebound and assist vary per call,
     * while block, steal and three-pointers are fixed at 1, 2 and 0.
     */
    private static Map<String, Integer> stats(int score, int rebound, int assist) {
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("totalScore", score);
        m.put("totalRebound", rebound);
        m.put("totalAssist", assist);
        m.put("totalBlock", 1);
        m.put("totalSteal", 2);
        m.put("totalThreePointHit", 0);
        return m;
    }

    /** 城市联赛 and its match group: two stages, three matches, two players (the user and another), team points. */
    private void league(String userId) {
        // The returned map's id is what the directionTeamRank and ranking-intent assertions later
        // compare against.
        league = backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", at(2026, 5, 1, 0, 0), at(2026, 5, 31, 0, 0));
        group = backend.server.addMatchGroup(league, "城市联赛", "");
        Map<String, Object> groupA = backend.server.addStage(league, "A组", "PLAY_MATCH_VIDEO", at(2026, 5, 2, 9, 0), at(2026, 5, 2, 18, 0), "东门球场", 0, "");
        Map<String, Object> groupB = backend.server.addStage(league, "B组", "PLAY_MATCH_VIDEO", at(2026, 5, 3, 9, 0), at(2026, 5, 3, 18, 0), "东门球场", 0, "");
        // Only the first match gets a video URL. The first two matches share stage A and one day,
        // and the third is in stage B on the next day; the date-row assertions rely on this.
        firstMatch = backend.server.addMatch(groupA, 1, at(2026, 5, 2, 10, 0), "COMPLETED", "火箭", 61, "勇士", 58, backend.server.baseUrl() + "/files/m1.mp4", true);
        secondMatch = backend.server.addMatch(groupA, 2, at(2026, 5, 2, 14, 0), "COMPLETED", "湖人", 40, "火箭", 44, "", true);
        backend.server.addMatch(groupB, 1, at(2026, 5, 3, 10, 0), "COMPLETED", "雄鹰", 30, "猛龙", 35, "", false);
        // The user plays in both stage A matches. 20 plus 12 points give the 32 the scoring
        // ranking expects, and 3 plus 1 assists give 4 against the other player's 6.
        backend.server.addMatchPlayer(firstMatch, true, userId, "小明", 7, stats(20, 8, 3));
        backend.server.addMatchPlayer(firstMatch, false, "u2", "阿强", 11, stats(25, 4, 6));
        backend.server.addMatchPlayer(secondMatch, false, userId, "小明", 7, stats(12, 5, 1));
        // Stage A gets two team rows, matching the count of 2 in its points table, and stage B
        // gets one.
        backend.server.addTeamPoint(groupA, "火箭", 2, 0, 4);
        backend.server.addTeamPoint(groupA, "勇士", 0, 1, 1);
        backend.server.addTeamPoint(groupB, "猛龙", 1, 0, 2);
    }

    private MainActivity login() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Tokens are cleared so the sign-in below starts with no session, even if an earlier test
        // left one.
        TokenStore.clearTokens();
        // The empty loop drains every intent already recorded as started, so a later AppRun.next
        // returns only screens this test opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier test of this class left opened
        }
        // Runs after the registration above, so the account exists before the sign-in uses it.
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened
        }
        return main;
    }

    /**
     * Tapping the radio button switches the main pager. Index 2 holds the competition tab's
     * fragment, and 1500 ms lets it load.
     */
    private static CompetitionPagerFragment competitionTab(MainActivity main) throws Exception {
        main.findViewById(R.id.radio_competition).performClick();
        settle(1500);
        return (CompetitionPagerFragment) main.pagerAdapter.getFragmentAt(2);
    }

    /**
     * Reaches a tab's label through the layout's container: child i holds a frame whose first
     * child is the text view.
     */
    private static String tabTitle(com.zallenia.reee.view.ZpTabLayout tabs, int i) {
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) tabs.tabContainer.getChildAt(i)).getChildAt(0);
        return ((TextView) frame.getChildAt(0)).getText().toString();
    }

    /** 赛事 → 系列赛 → 城市联赛. */
    private CompetitionInfoActivity openLeague() throws Exception {
        main = login();
        league(UserStore.getUser().getId());
        return openLeague(main);
    }

    /**
     * Pager page 1 is the series list. This helper opens whichever competition row 0 shows and
     * returns the CompetitionInfoActivity that row starts.
     */
    private CompetitionInfoActivity openLeague(MainActivity main) throws Exception {
        CompetitionPagerFragment tab = competitionTab(main);
        tab.viewpager.setCurrentItem(1);
        settle(1500);
        AllCompetitionFragment all = CompetitionTabTest.allCompetitions((com.zallenia.reee.fragment.competition.TeamCompetitionFragment) tab.fragments.get(1));
        row(all.mRvAllMatch, 0).itemView.performClick();
        return AppRun.open(CompetitionInfoActivity.class, AppRun.next(main));
    }

    @Test
    public void aCompetitionShowsItsMatches() throws Exception {
        CompetitionInfoActivity info = openLeague();
        settle(800);
        save(info, "competition-6-info");
        assertEquals("城市联赛", text(info.getWindow().getDecorView(), R.id.tv_competition_name));
        assertEquals("赛况", info.mTvTabCompetition.getText().toString());
        assertEquals("球队积分", info.mTvTeamScore.getText().toString());
        assertEquals("球员排行榜", info.mTvRanking.getText().toString());
        AllMatchFragment matches = (AllMatchFragment) info.pagerAdapter.getItem(0);
        // All three matches are listed, across both stages.
        assertEquals(3, matches.mRvAllMatch.getAdapter().getItemCount());
        List<Map<String, Object>> asked = backend.server.received("/v2/competition/directionTeamRank");
        // The latest directionTeamRank request carries the league's id as matchEventId.
        assertEquals(league.get("id"), asked.get(asked.size() - 1).get("matchEventId"));
        View first = row(matches.mRvAllMatch, 0).itemView;
        assertEquals("火箭", text(first, R.id.tv_home_team_name_87a));
        assertEquals("61", text(first, R.id.tv_home_team_score));
        // the second match of the same day shows no date again
        assertEquals(View.GONE, row(matches.mRvAllMatch, 1).itemView.findViewById(R.id.tv_date).getVisibility());
        // Row 2 falls on another day, so its date shows again.
        assertEquals(View.VISIBLE, row(matches.mRvAllMatch, 2).itemView.findViewById(R.id.tv_date).getVisibility());
    }

    @Test
    public void aCompetitionsMatchesHaveNoCompetitionFilter() throws Exception {
        CompetitionInfoActivity info = openLeague();
        settle(800);
        AllMatchFragment matches = (AllMatchFragment) info.pagerAdapter.getItem(0);
        // one competition's page: no 全部赛事 picker and no 我的 switch over its matches
        assertFalse(matches.rootView.findViewById(R.id.layout_top_select).isShown());
        assertTrue(matches.mRvAllMatch.isShown());
        // A positive height shows the list was laid out and takes real space on the page.
        assertTrue(matches.mRvAllMatch.getHeight() > 0);
    }

    @Test
    public void teamPointsShowOneTableAStage() throws Exception {
        CompetitionInfoActivity info = openLeague();
        info.mTvTeamScore.performClick();
        settle(1500);
        save(info, "competition-7-team-points");
        // Tapping the points label moves the info pager to page 1.
        assertEquals(1, info.mVpCompetitionInfo.getCurrentItem());
        TeamScoreFragment points = (TeamScoreFragment) info.pagerAdapter.getItem(1);
        // There is one table page per stage, titled A组 and B组.
        assertEquals(2, points.mVpTeamInfo.getAdapter().getCount());
        assertEquals("A组", tabTitle(points.zpTabLayout, 0));
        assertEquals("B组", tabTitle(points.zpTabLayout, 1));
        TeamInfoFragment groupA = (TeamInfoFragment) ((app.base2.FragmentListAdapter) points.mVpTeamInfo.getAdapter()).getItem(0);
        RecyclerView table = groupA.mRvTeamInfo;
        // Stage A's table holds its two teams with 火箭 first, and that row shows 100% and 4.
        assertEquals(2, table.getAdapter().getItemCount());
        View rockets = row(table, 0).itemView;
        assertEquals("火箭", text(rockets, R.id.tv_team_name));
        assertEquals("100%", text(rockets, R.id.tv_success_rate));
        assertEquals("4", text(rockets, R.id.tv_score));
    }

    @Test
    public void playerRankingRanksByTheStatPicked() throws Exception {
        CompetitionInfoActivity info = openLeague();
        info.mTvRanking.performClick();
        settle(1500);
        save(info, "competition-8-player-ranking");
        CompetitionRankingFragment ranking = (CompetitionRankingFragment) info.pagerAdapter.getItem(2);
        RecyclerView players = ranking.mRvRightContent;
        // 得分: 小明 32 over two matches, 阿强 25
        assertEquals("得分", ranking.mTvRankingName.getText().toString());
        assertEquals(2, players.getAdapter().getItemCount());
        assertEquals("小明", text(row(players, 0).itemView, R.id.tv_user_name));
        assertEquals("32", text(row(players, 0).itemView, R.id.tv_ranking_value));

        // Tapping the stat already picked asks for nothing again
        int asked = backend.server.received("/v2/competition/matchEventRank").size();
        row(ranking.mRvLeftMenu, 0).itemView.performClick();
        settle(500);
        assertEquals(asked, backend.server.received("/v2/competition/matchEventRank").size());

        // 助攻: 阿强 6, 小明 4
        row(ranking.mRvLeftMenu, 2).itemView.performClick();
        // Menu row 2 is 助攻. After its request answers, 6 assists lead the user's 3 + 1 = 4.
        settle(1200);
        assertEquals("助攻", ranking.mTvRankingName.getText().toString());
        assertEquals("阿强", text(row(players, 0).itemView, R.id.tv_user_name));
        assertEquals("6", text(row(players, 0).itemView, R.id.tv_ranking_value));

        // Row 1 is now the user, so tapping it opens the record screen with the user's id as the
        // userId extra.
        row(players, 1).itemView.performClick();
        Intent intent = AppRun.next(info);
        assertEquals(PersonalRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UserStore.getUser().getId(), intent.getStringExtra("userId"));
    }

    @Test
    public void anEmptyRankingShownAgainNamesTheStatItIsBackOn() throws Exception {
        main = login();
        // no match played yet: every ranking is empty
        backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", at(2026, 5, 1, 0, 0), at(2026, 5, 31, 0, 0));
        // No stages, matches or players are added, so every ranking the page asks for comes back
        // empty.
        CompetitionInfoActivity info = openLeague(main);
        info.mTvRanking.performClick();
        settle(1500);
        CompetitionRankingFragment ranking = (CompetitionRankingFragment) info.pagerAdapter.getItem(2);
        View assists = row(ranking.mRvLeftMenu, 2).itemView;
        assertEquals("助攻", text(assists, R.id.tv_menu_name));
        // The row must be laid out with a height before the click is worth making.
        assertTrue(assists.getHeight() > 0);
        assists.performClick();
        settle(1200);
        assertEquals("助攻", ranking.mTvRankingName.getText().toString());

        // Leaving for the matches tab and coming back shows the ranking page again.
        info.mTvTabCompetition.performClick();
        settle(800);
        info.mTvRanking.performClick();
        settle(1500);
        // shown again with nothing ranked, the page is back on 得分 and its title says so
        assertEquals(0xFFF16815, ((TextView) row(ranking.mRvLeftMenu, 0).itemView.findViewById(R.id.tv_menu_name)).getCurrentTextColor());
        // The title must agree with the menu after it resets: 得分, not the 助攻 picked before
        // leaving.
        assertEquals("得分", ranking.mTvRankingName.getText().toString());
    }

    @Test
    public void ownCareerRecordShowsEachCompetition() throws Exception {
        MainActivity main = login();
        String me = UserStore.getUser().getId();
        league(me);
        // A second competition with one match for the user brings the total to three matches, the
        // 共参赛3场 count.
        Map<String, Object> cup = backend.server.addCompetition("TEAM", "城市杯", "PLAY_MATCH_VIDEO", at(2026, 4, 1, 0, 0), at(2026, 4, 30, 0, 0));
        Map<String, Object> final1 = backend.server.addStage(cup, "决赛", "PLAY_MATCH_VIDEO", at(2026, 4, 20, 9, 0), at(2026, 4, 20, 18, 0), "星光球场", 0, "");
        Map<String, Object> cupMatch = backend.server.addMatch(final1, 1, at(2026, 4, 20, 10, 0), "COMPLETED", "猛龙", 50, "火箭", 48, "", false);
        backend.server.addMatchPlayer(cupMatch, false, me, "小明", 7, stats(18, 6, 2));
        backend.server.addPlayer(me, "小明", 180, 75, "后卫");
        // One career entry per competition gives one record tab each. The league's values 820, 3,
        // 黄金 and 2 appear as 黄金2星 and 排名3.
        backend.server.addCombat(me, league, 820, 3, "黄金", 2);
        backend.server.addCombat(me, cup, 640, 9, "白银", 1);

        // Fragment 0 of the competition tab is the personal ranking, whose record button shows
        // when the user has career entries.
        PersonalRankingFragment ranking = (PersonalRankingFragment) competitionTab(main).fragments.get(0);
        assertEquals(View.VISIBLE, ranking.mIvPersonalInfo.getVisibility());
        ranking.mIvPersonalInfo.performClick();
        PersonalRecordActivity record = AppRun.open(PersonalRecordActivity.class, AppRun.next(main));
        settle(1000);
        save(record, "competition-4-career");
        assertEquals("小明", record.mTvUserName.getText().toString());
        assertEquals("身高 180cm", record.mTvUserHeight.getText().toString());
        assertEquals("共参赛3场", record.mTvRecordCount.getText().toString());
        assertEquals("50", text(record.getWindow().getDecorView(), R.id.id_919));
        assertEquals(2, record.mVpCompetitionInfo.getAdapter().getCount());
        // Record page 0 is the league's tab.
        PersonalCombatFragment leagueTab = (PersonalCombatFragment) record.pagerAdapter.getItem(0);
        // the header and the league's two matches; the cup's match is on the other tab
        assertEquals(3, leagueTab.mRvMatch.getAdapter().getItemCount());
        // a match row's date with its weekday once: 2026-05-02 is a Saturday
        assertEquals("2026年05月02日（周六）", text(row(leagueTab.mRvMatch, 1).itemView, R.id.tv_match_data));
        // The level and its star count are joined into one label.
        assertEquals("黄金2星", leagueTab.tvCombatLevel.getText().toString());
        assertEquals("排名3", leagueTab.mTvRanking.getText().toString());
    }

    @Test
    public void ownCareerRecordShowsWhenItsRequestWaitedForANewToken() throws Exception {
        MainActivity main = login();
        String me = UserStore.getUser().getId();
        league(me);
        backend.server.addPlayer(me, "小明", 180, 75, "后卫");
        backend.server.addCombat(me, league, 820, 3, "黄金", 2);

        PersonalRankingFragment ranking = (PersonalRankingFragment) competitionTab(main).fragments.get(0);
        assertEquals(View.VISIBLE, ranking.mIvPersonalInfo.getVisibility());
        // A positive height shows the button is laid out before it is clicked.
        assertTrue(ranking.mIvPersonalInfo.getHeight() > 0);
        // The refresh token's lifetime has run out: the record's request waits for a new token.
        SharedPrefs.getInstance().putLong("refreshTokenAtTime",
                System.currentTimeMillis() - BackendStandIn.EXPIRES_IN * 1000L);
        // The record's request finds the refresh time set back by a full EXPIRES_IN, so it must
        // get a new token first. Exactly one refresh request is expected, and the record still
        // fills in afterwards.
        ranking.mIvPersonalInfo.performClick();
        PersonalRecordActivity record = AppRun.open(PersonalRecordActivity.class, AppRun.next(main));
        settle(1000);
        assertEquals(1, backend.server.received("/v2/auth/refreshToken").size());
        assertEquals("小明", record.mTvUserName.getText().toString());
        assertEquals("身高 180cm", record.mTvUserHeight.getText().toString());
    }

    @Test
    public void aRankingWithoutCareerHidesTheRecordButton() throws Exception {
        MainActivity main = login();
        PersonalRankingFragment ranking = (PersonalRankingFragment) competitionTab(main).fragments.get(0);
        // With no league or career entries seeded, the record button is gone and the empty tip
        // shows instead.
        assertEquals(View.GONE, ranking.mIvPersonalInfo.getVisibility());
        assertEquals(View.VISIBLE, ranking.mEmptyTip.getVisibility());
        assertEquals("暂无排位赛", ranking.mEmptyTip.getText().toString());
    }

    @Test
    public void aMatchVideoShowsTheMatchAndItsPlayers() throws Exception {
        CompetitionInfoActivity info = openLeague();
        AllMatchFragment matches = (AllMatchFragment) info.pagerAdapter.getItem(0);
        // The state view on a match row opens that match's short video screen.
        row(matches.mRvAllMatch, 0).itemView.findViewById(R.id.tv_state).performClick();
        CompetitionDetailPlayShortActivity video = AppRun.open(CompetitionDetailPlayShortActivity.class, AppRun.next(info));
        settle(1000);
        save(video, "competition-10-match-video");
        assertEquals("第1场", video.mTvSession.getText().toString());
        assertEquals("火箭", video.mTvHomeTeamName.getText().toString());
        assertEquals("58", video.mTvVisitingTeamScore.getText().toString());
        // The first matchInfo request names the first match, which ended 61 to 58.
        assertEquals(firstMatch.get("id"), backend.server.received("/v2/competition/matchInfo").get(0).get("matchId"));
        // two teams, each a header row and its player
        assertEquals(2, video.mRvStatisticsData.getAdapter().getItemCount());
        // The first match has a video URL, so canPlay is true and both the playback and share
        // controls show.
        assertTrue(video.canPlay);
        assertEquals(View.VISIBLE, video.mMatchBackPlay.getVisibility());
        assertEquals(View.VISIBLE, video.mShareImageLayout.getVisibility());
    }

    /** The league's first match: its video (比赛视频) → 完整回放. */
    private CompetitionDetailPlayNewActivity fullPlayback(CompetitionInfoActivity info) throws Exception {
        AllMatchFragment matches = (AllMatchFragment) info.pagerAdapter.getItem(0);
        row(matches.mRvAllMatch, 0).itemView.findViewById(R.id.tv_state).performClick();
        CompetitionDetailPlayShortActivity video = AppRun.open(CompetitionDetailPlayShortActivity.class, AppRun.next(info));
        video.mMatchBackPlay.performClick();
        Intent intent = AppRun.next(video);
        assertEquals(firstMatch.get("id"), intent.getStringExtra("matchId"));
        assertEquals(firstMatch.get("stageId"), intent.getStringExtra("periodId"));
        CompetitionDetailPlayNewActivity full = AppRun.open(CompetitionDetailPlayNewActivity.class, intent);
        settle(1000);
        return full;
    }

    @Test
    public void wholeMatchPlaybackShowsItsAnglesStatisticsAndStageMatches() throws Exception {
        CompetitionInfoActivity info = openLeague();
        // Two cameras are added for the first match and one for the second, all in one half court
        // and camera group. They must exist before fullPlayback opens the player.
        backend.server.addMatchVideo(firstMatch, "东半场", "cg1", "ca1", "机位一", backend.server.baseUrl() + "/files/full-1.mp4");
        backend.server.addMatchVideo(firstMatch, "东半场", "cg1", "ca2", "机位二", backend.server.baseUrl() + "/files/full-2.mp4");
        backend.server.addMatchVideo(secondMatch, "东半场", "cg1", "ca1", "机位一", backend.server.baseUrl() + "/files/full-3.mp4");
        CompetitionDetailPlayNewActivity full = fullPlayback(info);
        save(full, "competition-11-full-playback");
        CompetitionReeeVideoPlayerNew player = (CompetitionReeeVideoPlayerNew) full.getVideoPlayer();
        assertEquals(firstMatch.get("id"), backend.server.received("/v2/competition/playbackVideo").get(0).get("id"));
        // The title joins the match's ordinal, both teams and the score of the first match.
        assertEquals("第一场 火箭 61 : 58 勇士", player.mTvTitle.getText().toString());
        assertEquals("城市联赛", full.matchGroup.getShowName());

        // 更多角度 (past the first playback's guide): the half court once, then its two cameras; the second plays
        player.guideView.findViewById(R.id.guide_close).performClick();
        // The first camera, ca1, is the one playing when the player opens.
        assertEquals("ca1", player.videoInfo.getCaCode());
        // The view with id_91f opens the more-angles list.
        player.findViewById(R.id.id_91f).performClick();
        settle(500);
        save(full, "competition-14-angles");
        RecyclerView angles = player.angleListLayout.findViewById(R.id.more_angle_list);
        assertEquals(2, angles.getAdapter().getItemCount());
        assertEquals("东半场", text(row(angles, 0).itemView, R.id.tv_half_court_name));
        // Both rows belong to the same half court, so only row 0 shows its name.
        assertEquals(View.GONE, row(angles, 1).itemView.findViewById(R.id.tv_half_court_name).getVisibility());
        assertEquals("机位二", text(row(angles, 1).itemView, R.id.display_name_text));
        row(angles, 1).itemView.performClick();
        settle(300);
        // Tapping row 1 switches playback to camera ca2.
        assertEquals("ca2", player.videoInfo.getCaCode());

        // 数据统计: each team with its player's line
        player.findViewById(R.id.id_843).performClick();
        settle(500);
        save(full, "competition-15-statistics");
        RecyclerView teams = player.competitionStatisticsLayout.findViewById(R.id.technical_list);
        // There is one row per team. Row 1 is the visiting 勇士 with the other player's 25 points.
        assertEquals(2, teams.getAdapter().getItemCount());
        View visit = row(teams, 1).itemView;
        assertEquals("勇士", text(visit, R.id.tv_team_name));
        assertEquals("阿强", text(visit, R.id.tv_athlete_name));
        assertEquals("25", text(visit, R.id.tv_score));
        // The statistics panel is closed before the next panel is opened.
        player.competitionStatisticsLayout.findViewById(R.id.technical_return).performClick();

        // 切换比赛: the stage's filmed matches, the one playing marked; the other one plays
        player.findViewById(R.id.id_94e).performClick();
        settle(800);
        save(full, "competition-16-switch-match");
        RecyclerView stageMatches = player.switchMatchLayout.findViewById(R.id.match_list);
        // Both stage A matches have videos, so both are listed and the one playing is row 0.
        assertEquals(2, stageMatches.getAdapter().getItemCount());
        assertEquals("湖人", text(row(stageMatches, 1).itemView, R.id.tv_home_team_name));
        // the user played in both
        assertEquals(View.VISIBLE, row(stageMatches, 1).itemView.findViewById(R.id.iv_user).getVisibility());
        row(stageMatches, 1).itemView.performClick();
        settle(1000);
        // Picking row 1 switches to the second match, and the title now shows its ordinal, teams
        // and score.
        assertEquals("第二场 湖人 40 : 44 火箭", player.mTvTitle.getText().toString());
    }

    @Test
    @Config(shadows = CourtClipEditTest.DeviceExtractor.class)
    public void aMatchClipListsTheMatchsOtherCamera() throws Exception {
        VideoMakingTest.phone();
        CompetitionInfoActivity info = openLeague();
        // the match filmed by two cameras, each camera's video as the operators put it up
        for (int camera = 1; camera <= 2; camera++) {
            // Each camera gets one 188-byte segment, the size of a single MPEG-TS packet. Its
            // playlist names that segment with a 10-second duration, and putFile returns the URL
            // that addMatchVideo records.
            backend.server.putFile("full-" + camera + ".ts", new byte[188]);
            backend.server.addMatchVideo(firstMatch, "东半场", "cg1", "ca" + camera, camera == 1 ? "机位一" : "机位二",
                    backend.server.putFile("full-" + camera + ".m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nfull-"
                            + camera + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8)));
        }
        CompetitionDetailPlayNewActivity full = fullPlayback(info);
        CompetitionReeeVideoPlayerNew player = (CompetitionReeeVideoPlayerNew) full.getVideoPlayer();
        // the phone's display gives the video its surface; its guide closed, it plays
        TextureView picture = player.mVideoView.mRenderView;
        // Calls the texture listener directly with a new SurfaceTexture, giving the player the
        // surface a display would provide.
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), picture.getWidth(), picture.getHeight());
        player.guideView.findViewById(R.id.guide_close).performClick();
        // The 8000 ms settle lets the player fetch the playlist and start playing.
        settle(8000);
        // what the device's parser reads from the segment the clip is got from, and from the clip joined from it
        CourtClipEditTest.hostReads(EditConstants.tempGetDir + full.projectId + "/full-1.ts", 10000);
        View get = player.findViewById(R.id.image_get_obtain);
        assertTrue(get.isShown() && get.getHeight() > 0);
        // Starts the clip grab. The loop then waits up to 10 s, in 200 ms steps, until the clip
        // count text shows.
        get.performClick();
        for (int waited = 0; waited < 10000 && !player.videoCountText.isShown(); waited += 200) {
            settle(200);
        }
        // Runs the same check on the joined clip file the player produced.
        CourtClipEditTest.hostReads(player.getVideoModles.get(0).getComposeVideoPath(), 10000);
        // Cleared so that the wait below sees only the editor started by the next tap.
        shadowOf(full).clearNextStartedActivities();
        TextView nextStep = player.findViewById(R.id.change_direction);
        VideoPanelsTest.tappable(nextStep, "下一步", nextStep);
        nextStep.performClick();
        // Polls up to 10 s for the next started activity without consuming it, so AppRun.next can
        // still take it.
        for (int waited = 0; waited < 10000 && shadowOf(full).peekNextStartedActivity() == null; waited += 200) {
            settle(200);
        }
        VideoEditActivity editor = AppRun.open(VideoEditActivity.class, AppRun.next(full));
        settle(3000);
        // Tapping the guide info dismisses the editor's guide so the panels can be reached.
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);

        View panel = VideoPanelsTest.multipleAngles(editor);
        // The slice request asks for this match's other cameras and names the clip's current
        // camera, ca1.
        Map<String, Object> asked = backend.server.received("/v2/slice/match").get(0);
        assertEquals(firstMatch.get("id"), asked.get("matchId"));
        assertEquals("ca1", asked.get("currentCaCode"));
        RecyclerView angles = panel.findViewById(R.id.recycler_view);
        assertTrue(angles.isShown() && angles.getHeight() > 0);
        // the clip's own camera, ticked, and the other one cut to the clip: its registered segment
        assertEquals(2, angles.getAdapter().getItemCount());
        // Thumbnails load asynchronously, so this waits up to 5 s until both rows show a bitmap.
        for (int waited = 0; waited < 5000 && (thumb(angles, 0) == null || thumb(angles, 1) == null); waited += 200) {
            settle(200);
        }
        save(editor, "competition-17-match-clip-angles");
        String[] names = {"机位一", "机位二"};
        for (int row = 0; row < 2; row++) {
            View item = angles.findViewHolderForAdapterPosition(row).itemView;
            TextView name = item.findViewById(R.id.nameText);
            assertTrue(name.isShown() && name.getHeight() > 0);
            assertEquals(names[row], name.getText().toString());
            // Only row 0, the clip's own camera, shows the check icon.
            assertEquals(row == 0, item.findViewById(R.id.gridItemCheckIcon).isShown());
        }
        MoreMultipleAdapter rows = (MoreMultipleAdapter) angles.getAdapter();
        // Row 1's segment list is exactly camera two's registered segment URL.
        assertEquals(Collections.singletonList(backend.server.baseUrl() + "/files/full-2.ts"), rows.getItem(1).getTsList());
        // each row's picture: the clip's own frame, and the frame grab of the other's segment (the cover, as the camera has no image)
        File frames = new File(ThumbnailManager.getInstance(editor).getFrameDir(rows.getItem(0).getVideoPath()));
        // Only the centre pixels are compared. Row 0 must match the first frame file extracted for
        // the clip's own video.
        assertEquals(middle(BitmapFactory.decodeFile(frames.listFiles()[0].getPath())), middle(thumb(angles, 0)));
        byte[] cover = backend.server.file("cover.png");
        // Row 1 must match the cover image, decoded from the same bytes the backend serves.
        assertEquals(middle(BitmapFactory.decodeByteArray(cover, 0, cover.length)), middle(thumb(angles, 1)));
    }

    /** The picture a 多机位 row shows, once loaded. */
    private static Bitmap thumb(RecyclerView angles, int row) {
        Drawable shown = ((ImageView) angles.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.thumbView)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    /**
     * Samples the centre pixel; for a 5 by 5 picture that is pixel (2, 2).
     */
    private static int middle(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void theRankingOfAMatchsCompetitionOpensFromItsVideo() throws Exception {
        CompetitionInfoActivity info = openLeague();
        AllMatchFragment matches = (AllMatchFragment) info.pagerAdapter.getItem(0);
        row(matches.mRvAllMatch, 0).itemView.findViewById(R.id.tv_state).performClick();
        CompetitionDetailPlayShortActivity video = AppRun.open(CompetitionDetailPlayShortActivity.class, AppRun.next(info));
        // The ranking icon opens the competition ranking with the league's id as matchEventId.
        video.mIvRanking.performClick();
        Intent intent = AppRun.next(video);
        assertEquals(league.get("id"), intent.getStringExtra("matchEventId"));
        CompetitionRankingActivity ranking = AppRun.open(CompetitionRankingActivity.class, intent);
        settle(1000);
        save(ranking, "competition-12-ranking");
        assertEquals("城市联赛", ((TextView) ranking.findViewById(R.id.tv_competition_name)).getText().toString());
        RecyclerView players = ranking.rankingFragment.mRvRightContent;
        assertEquals(2, players.getAdapter().getItemCount());
        assertEquals("小明", text(row(players, 0).itemView, R.id.tv_user_name));
    }

    /** A clip published as the playback's editor releases it: with the playback's match group. */
    private void release(String introduction, MatchGroup matchGroup) {
        SavePreviewVideoRequest request = new SavePreviewVideoRequest(introduction, null, "", backend.server.baseUrl() + "/files/cover.png",
                backend.server.baseUrl() + "/files/clip.mp4", 10000, new ArrayList<>(), matchGroup == null ? "" : matchGroup.getShowName(),
                0, "", "", null, null, 0, matchGroup == null ? "" : matchGroup.getId());
        assertEquals(0, AppModule.getInstance().getHttpServicePlusHttps()
                .saveMyProviewVideo(new TypedJsonString(new Gson().toJson(request))).code);
    }

    @Test
    public void clipsOfAPlaybackAreTheGreatVideosOfItsMatchGroup() throws Exception {
        // the league and its group's banner are there before the user starts the app
        league("u1");
        // Each slide links to a match group by its _id. The league's slide is added first and the
        // cup's second, and the banner shows them in that order.
        backend.server.addSlide("城市联赛集锦", backend.server.file("cover.png"), 3, "", (String) group.get("_id"));
        Map<String, Object> cup = backend.server.addCompetition("TEAM", "城市杯", "PLAY_MATCH_VIDEO", at(2026, 4, 1, 0, 0), at(2026, 4, 30, 0, 0));
        backend.server.addSlide("城市杯集锦", backend.server.file("avatar.png"), 3, "", (String) backend.server.addMatchGroup(cup, "城市杯", "").get("_id"));
        main = login();
        backend.server.addMatchVideo(firstMatch, "东半场", "cg1", "ca1", "机位一", backend.server.baseUrl() + "/files/full-1.mp4");
        CompetitionDetailPlayNewActivity full = fullPlayback(openLeague(main));
        // two clips cut from the playback, one from elsewhere
        release("联赛第一球", full.matchGroup);
        release("联赛绝杀", full.matchGroup);
        // This third clip has no group, so the great-video list of the league's group counts only
        // the first two.
        release("公园散步", null);

        main.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        ViewPager banner = main.findViewById(R.id.viewPager_home).findViewById(R.id.banner_view).findViewById(R.id.mBannerView);
        // There is one banner page per slide.
        assertEquals(2, banner.getAdapter().getCount());

        // a match group without videos shows its empty text
        banner.getChildAt(1).performClick();
        // The cup's group has no clips, so its page shows the empty text.
        GreatVideoActivity none = AppRun.open(GreatVideoActivity.class, AppRun.next(main));
        assertEquals(View.VISIBLE, none.mDefaultText.getVisibility());
        assertEquals("暂无精彩视频", none.mDefaultText.getText().toString());

        banner.getChildAt(0).performClick();
        Intent intent = AppRun.next(main);
        // The banner passes the slide's match group id as the matchGroupId extra.
        assertEquals(group.get("_id"), intent.getStringExtra("matchGroupId"));
        GreatVideoActivity great = AppRun.open(GreatVideoActivity.class, intent);
        settle(800);
        save(great, "competition-13-great-videos");
        assertEquals("精彩视频", text(great.getWindow().getDecorView(), R.id.id_966));
        // Only the two clips released with the league's group are listed.
        assertEquals(2, great.mRvGreatVideo.getAdapter().getItemCount());
        assertEquals(View.GONE, great.mDefaultText.getVisibility());
        // dark text on the light page
        TextView introduction = great.mRvGreatVideo.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_introduction);
        assertTrue(introduction.getText().toString().startsWith("联赛"));
        assertEquals(0xFF333333, introduction.getCurrentTextColor());
        // The page background is read from the parent of the view with id_7b0.
        View page = (View) great.findViewById(R.id.id_7b0).getParent();
        assertEquals(0xFFFFFFFF, ((ColorDrawable) page.getBackground()).getColor());
    }
}
