package com.zallenia.reee.push;

import android.content.Intent;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;
import com.zallenia.reee.util.VideoLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.util.Navigator;
import app.util.SharedPrefs;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The long-video players, opened from the intents the app builds, against court videos an operator put up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongVideoTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void freshPrefs() {
        // the preferences kept from an earlier test's application hold its login
        SharedPrefs.instance = null;
        SharedPrefs.prefs = null;
        SharedPrefs.editor = null;
    }

    @Test
    public void halfCourtVideoPlaysWithItsAngles() throws Exception {
        backend.register("13900018031", "video1");
        MainActivity main = AppRun.loginToMain("13900018031", "video1");
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000");
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca2", "机位二",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000");

        VideoLauncher.playVideo(main, "st18", "hc18", (String) east.get("vid"));
        Intent intent = AppRun.next(main);
        LongMediaPlayerActivity player = AppRun.open(LongMediaPlayerActivity.class, intent);
        AppRun.settle(1500);
        List<Map<String, Object>> asked = backend.server.received("/v2/record/playVideo");
        assertEquals(east.get("vid"), asked.get(0).get("day"));
        assertEquals(2, player.videoData.getVideoList().size());
        assertEquals("ca1", player.currentM3u8Video.getCaCode());
        AppRun.save(player, "long_video_player");

        player.findViewById(R.id.id_11c).performClick();
        assertEquals(1, player.angleIndex);
        assertEquals("ca2", player.currentM3u8Video.getCaCode());
    }

    @Test
    public void courtVideoOpensInTheNewPlayer() throws Exception {
        backend.register("13900018032", "video2");
        MainActivity main = AppRun.loginToMain("13900018032", "video2");
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000");
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca2", "机位二",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000");

        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc18", "cg18", "", "", "", "");
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        assertEquals("cg18", backend.server.received("/v2/record/playVideo").get(0).get("cgCodeId"));
        StadiumReeeVideoPlayerNew view = (StadiumReeeVideoPlayerNew) player.getVideoPlayer();
        AppRun.save(player, "long_video_player_new");
    }
}
