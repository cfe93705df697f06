/*
 * Drives the circle tab of a signed-in circle manager against the test backend and checks two
 * screens reached from it: the half-court playback list and the play-records list. The circleTab
 * helper seeds one stadium with a circle and two half courts, registers the manager and opens the
 * main screen. It keeps the circle and both half courts in fields so later assertions can compare
 * their ids and names. Each test adds its own videos or play times before it navigates, because
 * both lists are loaded when their screens open.
 */
package com.zallenia.reee.circle;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;
import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.dorrolix.callback.PlayRecordsRefreshHandler;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;

/**
 * A circle's court playback (the half courts of its stadium, from the banner) and its play
 * records. Half courts and play times are operator data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclePlaybackTest {

    private static final String MANAGER = "13900013006";
    private static final String PASSWORD = "circle-13e";

    @Rule
    public StandInBackend backend = new StandInBackend();

    Map<String, Object> circle;
    Map<String, Object> east;
    Map<String, Object> west;

    /**
     * Every test calls this first, because it fills circle, east and west before anything reads
     * them. It returns with the manager signed in and the circle tab showing.
     */
    private MainActivity circleTab() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        east = backend.server.addHalfCourt(stadium, "东半场", true);
        west = backend.server.addHalfCourt(stadium, "西半场", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        return CircleManageTest.circleTab(MANAGER, PASSWORD);
    }

    @Test
    public void courtPlaybackListsHalfCourts() throws Exception {
        MainActivity main = circleTab();
        // 东半场's camera filmed yesterday, and its video is put up
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600_000L));
        backend.server.addCourtVideo((String) circle.get("stadiumId"), (String) east.get("id"), "东半场", (String) east.get("code"),
                "ca1", "机位一", yesterday, yesterday + " 10:00:00.000", yesterday + " 10:10:00.000", null);
        CircleBookingTest.tapBanner(main, 0);
        BallParkPlayBackActivity playback = open(BallParkPlayBackActivity.class, next(main));
        RecyclerView list = playback.findViewById(R.id.rv_half);
        // Both half courts are listed even though only east has a video. West's row falls back to
        // the no-video label checked two lines down.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("东半场", text(row(list, 0), R.id.tv_half_court_name));
        assertEquals("更新至" + yesterday, text(row(list, 0), R.id.current_video_time_text));
        assertEquals("暂无视频更新", text(row(list, 1), R.id.current_video_time_text));
        save(playback, "circle-9-playback");

        // Tapping the row without a video only shows a toast and starts nothing. That is why the
        // next started intent is read only after row 0 is tapped.
        row(list, 1).performClick();
        assertEquals("此半场暂无视频，请稍后再来", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        Intent player = next(playback);
        // The player intent carries the half court's id and the stadium's id as string extras,
        // matched here against the ids the backend assigned when seeding.
        assertEquals(east.get("id"), player.getStringExtra("key_half_id"));
        assertEquals(circle.get("stadiumId"), player.getStringExtra("key_stadium_id"));
    }

    @Test
    public void playRecordsListNewestFirstAndPageOn() throws Exception {
        MainActivity main = circleTab();
        long hour = 3600_000L;
        long now = System.currentTimeMillis();
        // East's play time is 50 hours old and west's is 2 hours old. Newest-first ordering
        // therefore puts 西半场 at row 0 and 东半场 at row 1.
        backend.server.addPlayingTime(circle, east, now - 50 * hour);
        backend.server.addPlayingTime(circle, west, now - 2 * hour);
        // The circle page's third banner entry.
        PlayRecordsActivity.getInstance(main, (String) circle.get("id"));
        // getInstance starts the records screen from main, so next(main) returns that intent.
        PlayRecordsActivity records = open(PlayRecordsActivity.class, next(main));
        RecyclerView list = records.findViewById(R.id.rv_records);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("西半场", text(row(list, 0), R.id.tv_half_court_name));
        assertEquals("东半场", text(row(list, 1), R.id.tv_half_court_name));
        assertEquals("观看视频", text(row(list, 0), R.id.tv_record_state));
        save(records, "circle-9-records");

        // Paging on from the oldest record: none older, so nothing is added twice.
        new PlayRecordsRefreshHandler(records).onLoadMoreBegin(null);
        // The load-more handler is called directly with a null argument instead of scrolling. The
        // 800 ms settle lets its page request answer.
        settle(800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Index 1 is the second page request, because index 0 is the first load when the screen
        // opens. This checks that the load-more request also carries the circle id.
        assertEquals(circle.get("id"), backend.server.received("/v2/playingTime/page").get(1).get("circleId"));
    }
}
