package com.zallenia.reee.video;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.SelectFileActivity;
import com.jaltetra.videoedit.VideoEditActivity;
import com.jaltetra.videoedit.View.PreviewVideoLayout;
import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;
import com.zallenia.reee.circle.CircleBookingTest;
import com.zallenia.reee.circle.CircleManageTest;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;
import com.zallenia.reee.view.LocalUpload;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.MoreMultipleAdapter;
import app.base.EditConstants;
import app.util.ApkUtils;
import app.util.DownloadHelper;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video maker's panels: a picked clip's preview, 多机位 on a clip, and the music bar on the timeline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPanelsTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void setUp() {
        VideoMakingTest.phone();
    }

    /** Logs in and picks the two videos on the device from the upload button's gallery entry. */
    private SelectFileActivity pickTwo(String phone) throws Exception {
        VideoMakingTest.putVideo("first.mp4", 3000);
        VideoMakingTest.putVideo("second.mp4", 2000);
        MainActivity main = login(phone);
        main.findViewById(R.id.radio_mine).performClick();
        settle(600);
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        upload.addButton.performClick();
        upload.galleryButton.performClick();
        SelectFileActivity picker = open(SelectFileActivity.class, next(main));
        RecyclerView videos = ((ViewPager) picker.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.file_list);
        settle(500);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(300);
        return picker;
    }

    private MainActivity login(String phone) throws Exception {
        backend.register(phone, "panels-44");
        return AppRun.loginToMain(phone, "panels-44");
    }

    /** The editor on the two picked videos, past its first-use guide. */
    private VideoEditActivity editor(String phone) throws Exception {
        SelectFileActivity picker = pickTwo(phone);
        picker.findViewById(R.id.tv_complete).performClick();
        settle(1500);
        VideoEditActivity editor = open(VideoEditActivity.class, next(picker));
        settle(3000);
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);
        return editor;
    }

    /** Asserts that a control is on the screen with a size and shows WORD, before it is tapped. */
    public static void tappable(View control, String word, TextView label) {
        assertTrue(control.isShown());
        assertTrue(control.getHeight() > 0 && control.getWidth() > 0);
        assertTrue(label.isShown());
        assertEquals(word, label.getText().toString());
    }

    @Test
    public void aPickedClipsPreviewOpensAndCloses() throws Exception {
        SelectFileActivity picker = pickTwo("13900044001");
        RecyclerView picked = picker.findViewById(R.id.rv_select_file);
        View second = picked.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.isShown() && second.getHeight() > 0);
        assertTrue(second.findViewById(R.id.thumbnail).getHeight() > 0);
        second.performClick();
        settle(500);
        PreviewVideoLayout preview = picker.findViewById(R.id.preview_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // the clip's picture, the bar below it (play, the times, the seek bar) and the close
        assertTrue(preview.videoSurface.isShown() && preview.videoSurface.getHeight() > 0);
        for (int id : new int[]{R.id.iv_play_icon, R.id.tv_duration, R.id.seek_bar, R.id.tv_totalduration}) {
            View v = preview.findViewById(id);
            assertTrue(v.isShown() && v.getHeight() > 0 && v.getWidth() > 0);
        }
        assertEquals("播放", preview.mIvPlay.getContentDescription().toString());
        assertEquals("00:00", preview.currentTimeText.getText().toString());
        save(picker, "video-panels-1-preview");
        ViewGroup close = preview.findViewById(R.id.ll_finish);
        tappable(close, "关闭", (TextView) close.getChildAt(1));
        close.performClick();
        settle(500);
        assertEquals(View.GONE, preview.getVisibility());
        // the picker is there again, with the two clips
        assertTrue(picked.isShown());
        assertEquals(2, picked.getAdapter().getItemCount());
    }

    /** Opens 多机位 from the menu of the clip the editor opens on. */
    public static View multipleAngles(VideoEditActivity editor) throws Exception {
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cut_panel).getVisibility());
        TextView button = editor.findViewById(R.id.to_multiple_btn);
        tappable(button, "多机位", button);
        button.performClick();
        settle(1500);
        View panel = editor.findViewById(R.id.more_multiple_layout);
        assertTrue(panel.isShown() && panel.getHeight() > 0);
        return panel;
    }

    @Test
    public void aPhoneClipHasNoOtherAngle() throws Exception {
        VideoEditActivity editor = editor("13900044002");
        View panel = multipleAngles(editor);
        TextView tip = panel.findViewById(R.id.text_tips);
        assertTrue(tip.isShown() && tip.getHeight() > 0);
        assertEquals("暂无其他机位的视频，球场视频的片段才可切换机位", tip.getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.recycler_view).getVisibility());
        assertTrue(backend.server.received("/v2/slice/otherAngle").isEmpty());
        save(editor, "video-panels-2-phone-clip-angles");
    }

    @Test
    @Config(shadows = CourtClipEditTest.DeviceExtractor.class)
    public void aCourtClipListsItsHalfCourtsAnglesAndSwitchesToAnother() throws Exception {
        // a circle's stadium whose half court is filmed by two cameras, and a camera of its other half court
        Map<String, Object> stadium = backend.server.addStadium("东方球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("东方球友圈", stadium, "周末一起踢", false);
        Map<String, Object> half = backend.server.addHalfCourt(stadium, "东半场", true);
        Map<String, Object> other = backend.server.addHalfCourt(stadium, "西半场", true);
        String filmed = "2026-12-13 10:00:00.000";
        Map<String, Object> east = backend.server.addCourtVideo((String) stadium.get("id"), (String) half.get("id"), "东半场",
                (String) half.get("code"), "ca1", "机位一", "2026-12-13", filmed, "2026-12-13 11:00:00.000", null);
        Map<String, Object> second = backend.server.addCourtVideo((String) stadium.get("id"), (String) half.get("id"), "东半场",
                (String) half.get("code"), "ca2", "机位二", "2026-12-13", filmed, "2026-12-13 11:00:00.000", null);
        backend.server.addCourtVideo((String) stadium.get("id"), (String) other.get("id"), "西半场",
                (String) other.get("code"), "ca3", "机位三", "2026-12-13", filmed, "2026-12-13 11:00:00.000", null);
        backend.register("13900044003", "panels-44");
        backend.server.addManager("13900044003", circle);
        // 球圈, its banner's 球场回放, and the half court's player; its guide closed, it plays
        MainActivity main = CircleManageTest.circleTab("13900044003", "panels-44");
        CircleBookingTest.tapBanner(main, 0);
        BallParkPlayBackActivity playback = open(BallParkPlayBackActivity.class, next(main));
        View halfRow = ((RecyclerView) playback.findViewById(R.id.rv_half)).findViewHolderForAdapterPosition(0).itemView;
        tappable(halfRow, "东半场", halfRow.findViewById(R.id.tv_half_court_name));
        halfRow.performClick();
        LongMediaPlayerNewActivity court = open(LongMediaPlayerNewActivity.class, next(playback));
        settle(1500);
        StadiumReeeVideoPlayerNew player = (StadiumReeeVideoPlayerNew) court.getVideoPlayer();
        // the phone's display gives the video its surface (Robolectric draws a TextureView without one)
        TextureView picture = player.mVideoView.mRenderView;
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), picture.getWidth(), picture.getHeight());
        player.findViewById(R.id.guide_close).performClick();
        settle(8000);
        // what the device's parser reads from the segments the clip is got from: camera one's first 15 s,
        // which hold the 11 s about a position before the tenth second
        for (int n = 0; n < 3; n++) {
            CourtClipEditTest.hostReads(EditConstants.tempGetDir + court.projectId + "/" + east.get("vid") + "_" + n + ".ts", 5000);
        }
        View get = player.findViewById(R.id.image_get_obtain);
        assertTrue(get.isShown() && get.getHeight() > 0);
        get.performClick();
        for (int waited = 0; waited < 10000 && !player.videoCountText.isShown(); waited += 200) {
            settle(200);
        }
        assertEquals("1", player.videoCountText.getText().toString());
        // the clip is camera one's registered segments that cover its time
        GetVideoModle got = player.getVideoModles.get(0);
        long from = Timestamp.valueOf(filmed).getTime();
        assertServed(east, got.getStartTime() - from, got.getEndTime() - from, got.getTsFiles());
        save(court, "video-panels-3-court-player-got");
        // and from the clip joined from it
        CourtClipEditTest.hostReads(player.getVideoModles.get(0).getComposeVideoPath(), 10000);
        shadowOf(court).clearNextStartedActivities(); // the player asked for storage on opening
        TextView nextStep = player.findViewById(R.id.change_direction);
        tappable(nextStep, "下一步", nextStep);
        nextStep.performClick();
        for (int waited = 0; waited < 10000 && shadowOf(court).peekNextStartedActivity() == null; waited += 200) {
            settle(200);
        }
        VideoEditActivity editor = open(VideoEditActivity.class, next(court));
        settle(3000);
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);

        View panel = multipleAngles(editor);
        Map<String, Object> asked = backend.server.received("/v2/slice/otherAngle").get(0);
        assertEquals(half.get("code"), asked.get("cgCode"));
        assertEquals("ca1", asked.get("currentCaCode"));
        assertTrue(((String) asked.get("startTime")).startsWith("2026-12-13 10:00:0"));
        RecyclerView angles = panel.findViewById(R.id.recycler_view);
        assertTrue(angles.isShown() && angles.getHeight() > 0);
        assertEquals(View.GONE, panel.findViewById(R.id.text_tips).getVisibility());
        // the clip's own camera, the primary angle, already on the timeline
        assertEquals(2, angles.getAdapter().getItemCount());
        View own = angles.findViewHolderForAdapterPosition(0).itemView;
        TextView ownName = own.findViewById(R.id.nameText);
        assertTrue(ownName.isShown() && ownName.getHeight() > 0);
        assertEquals("机位一", ownName.getText().toString());
        assertTrue(own.findViewById(R.id.gridItemCheckIcon).isShown());
        assertEquals(View.GONE, own.findViewById(R.id.retryButton).getVisibility());
        // camera two, cut to the clip's 11 s; not yet downloaded, so it offers its download
        View row = angles.findViewHolderForAdapterPosition(1).itemView;
        TextView name = row.findViewById(R.id.nameText);
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertEquals("机位二", name.getText().toString());
        View download = row.findViewById(R.id.retryButton);
        assertTrue(download.isShown() && download.getHeight() > 0);
        assertEquals("下载此机位", download.getContentDescription().toString());
        assertTrue(row.findViewById(R.id.thumbView).getHeight() > 0);
        save(editor, "video-panels-3-court-clip-angles");

        // what the device's parser reads from camera two's segments once downloaded, and from their join
        MoreMultipleBean two = ((MoreMultipleAdapter) angles.getAdapter()).getItem(1);
        for (String ts : two.getTsList()) {
            CourtClipEditTest.hostReads(ApkUtils.getPackageFilePath(two.getTsDownDir(), ts), 5000);
        }
        CourtClipEditTest.hostReads(two.getSynthetizeVideoPath(), 15000);
        download.performClick();
        // downloaded and joined into camera two's video, the row shows neither its progress nor its download
        for (int waited = 0; waited < 10000 && !new File(two.getSynthetizeVideoPath()).exists(); waited += 200) {
            settle(200);
        }
        settle(500);
        assertFalse(row.findViewById(R.id.progressText).isShown());
        assertFalse(download.isShown());
        // camera two's joined video is made of its registered segments that cover the clip's time
        assertServed(second, Timestamp.valueOf((String) asked.get("startTime")).getTime() - from,
                Timestamp.valueOf((String) asked.get("endTime")).getTime() - from, two.getDownSucessTS());
        tappable(row, "机位二", name);
        row.performClick();
        settle(300);
        ViewGroup confirm = editor.findViewById(R.id.bottom_next_btn);
        tappable(confirm, "确定", (TextView) confirm.getChildAt(0));
        confirm.performClick();
        settle(3000);
        // the editor stays, with camera two's joined video as a clip, put before the clip at the playhead
        assertFalse(editor.isFinishing());
        assertEquals(two.getSynthetizeVideoPath(), editor.videoEffect.getChunk(0).getFilePath());
        save(editor, "video-panels-3-court-clip-other-angle");
    }

    /** Asserts that FILES hold, as served, the 5 s segments of a camera's registered video that cover FROM to TO (ms into it). */
    private void assertServed(Map<String, Object> camera, long from, long to, List<String> files) throws Exception {
        List<String> names = new ArrayList<>();
        for (long n = from / 5000; n * 5000 < to; n++) {
            names.add(camera.get("vid") + "_" + n + ".ts");
        }
        assertEquals(names.size(), files.size());
        for (int i = 0; i < files.size(); i++) {
            assertEquals(names.get(i), new File(files.get(i)).getName());
            assertArrayEquals(backend.server.file(names.get(i)), Files.readAllBytes(new File(files.get(i)).toPath()));
        }
    }

    @Test
    public void aChosenPieceOfMusicShowsItsBarOnTheTimeline() throws Exception {
        Map<String, Object> lively = backend.server.addMusicType("活力");
        // the editor lays the first kind's first piece under the clips by itself; the user chooses the second
        String file = null;
        for (String name : new String[]{"开场", "进球时刻"}) {
            Map<String, Object> piece = backend.server.addMusic(lively, name, 30,
                    new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x94, (byte) 0xC4});
            // what the device's player and parsers read from the piece once it is downloaded
            file = DownloadHelper.getInstance().getLocalPath((String) piece.get("url"));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(30000, 0));
            MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2);
            audio.setLong(MediaFormat.KEY_DURATION, 30_000_000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file), audio, new byte[16]);
        }

        VideoEditActivity editor = editor("13900044004");
        // the default piece's bar shows once its download ends
        ViewGroup track = editor.scrollProgressView.coverTrack;
        for (int waited = 0; waited < 10000 && track.getChildCount() == 0; waited += 200) {
            settle(200);
        }
        assertEquals("开场", ((TextView) track.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        RecyclerView tabs = editor.findViewById(R.id.bottom_tab_bar);
        View musicTab = tabs.findViewHolderForAdapterPosition(2).itemView;
        tappable(musicTab, "音乐", musicTab.findViewById(R.id.text_tab_title));
        musicTab.performClick();
        settle(2000);
        ViewPager pages = editor.findViewById(R.id.music_layout).findViewById(R.id.view_pager);
        RecyclerView pieces = pages.getChildAt(0).findViewById(R.id.music_list);
        View row = pieces.findViewHolderForAdapterPosition(1).itemView;
        tappable(row, "进球时刻", row.findViewById(R.id.text_music_title));
        // the first tap downloads it, and it plays
        row.performClick();
        for (int waited = 0; waited < 10000 && !row.findViewById(R.id.image_circle).isShown(); waited += 200) {
            settle(200);
        }
        assertTrue(new File(file).exists());
        assertTrue(row.findViewById(R.id.image_circle).isShown());
        ViewGroup confirm = editor.findViewById(R.id.bottom_next_btn);
        tappable(confirm, "确定", (TextView) confirm.getChildAt(0));
        confirm.performClick();
        settle(2000);

        assertEquals(1, track.getChildCount());
        View bar = track.getChildAt(0);
        assertTrue(bar.isShown() && bar.getHeight() > 0 && bar.getWidth() > 0);
        TextView title = bar.findViewById(R.id.txt_title);
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertEquals("进球时刻", title.getText().toString());
        save(editor, "video-panels-4-music-bar");

        // the piece is longer than the clips: a finger stretching its end to the right leaves it where the clips end
        int end = bar.getRight();
        View stretch = bar.findViewById(R.id.r_btn_right);
        assertTrue(stretch.isShown() && stretch.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        stretch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        stretch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 105, 10, 0));
        settle(100);
        assertEquals(end, bar.getRight());
    }
}
