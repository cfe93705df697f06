package com.zallenia.reee.push;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.RecordDetailsActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.request.StartRecordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.view.ChangeDateAndStadium;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.EditConstants;
import app.download.M3u8DownloadManager;
import app.playback.watch.PlayRecordsWatchDialog;
import app.util.AppConfig;
import app.util.Navigator;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-video players, opened from the intents the app builds, against court videos an operator put up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongVideoTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Among the screens the activity opened, the one of the given class. */
    private static Intent started(android.app.Activity activity, Class<?> type) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no " + type.getSimpleName());
    }

    @Before
    public void mountedStorage() {
        // a phone with its storage mounted, where the clips are downloaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void freshDownloader() {
        // its worker thread ends at joining the clips (native FFmpeg); the next application gets a new one
        M3u8DownloadManager.instance = null;
    }

    @Test
    public void aVideoChosenInTheListReachesItsPlayerWhole() throws Exception {
        backend.register("13900018039", "video9");
        MainActivity main = AppRun.loginToMain("13900018039", "video9");
        // a recorded video as the list has it: one mp4 segment with its download address and goal slices
        Video video = new Gson().fromJson("{\"_id\":\"v9\",\"halfCourtName\":\"东半场\",\"videos\":[{\"vid\":\"s9\","
                + "\"mp4Url\":\"/sdcard/s9.mp4\",\"mp4DownloadUrl\":\"http://127.0.0.1/files/s9.mp4\","
                + "\"goalSliceVideos\":[{\"index\":0,\"url\":\"http://127.0.0.1/files/g9.mp4\"}]}]}", Video.class);
        M3u8Video segment = video.getVideos().get(0);
        segment.setMp4File(true);
        segment.setAddTime(1700000000000L);
        VideoLauncher.play(main, video, segment, 1);

        // the system carries the intent to the player's screen as a parcel
        Intent sent = AppRun.next(main);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        M3u8Video got = received.getBundleExtra("key_m3u8_video").getParcelable("key_m3u8_video");
        assertEquals("s9", got.getVid());
        assertTrue(got.isMp4File());
        assertEquals(1700000000000L, got.getAddTime());
        assertEquals("http://127.0.0.1/files/s9.mp4", got.getMp4DownloadUrl());
        assertEquals("http://127.0.0.1/files/g9.mp4", got.getGoalSliceVideos().get(0).getUrl());
        Video gotVideo = (Video) received.getBundleExtra("key_video").getSerializable("key_video");
        assertEquals("s9", gotVideo.getVideos().get(0).getVid());
    }

    @Test
    public void halfCourtVideoPlaysWithItsAngles() throws Exception {
        backend.register("13900018031", "video1");
        MainActivity main = AppRun.loginToMain("13900018031", "video1");
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca2", "机位二",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);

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
        AppRun.settle(200);
        assertEquals(1, player.angleIndex);
        assertEquals("ca2", player.currentM3u8Video.getCaCode());

        // get the ten seconds before the position; the clip of each angle downloads, then the editor opens
        player.findViewById(R.id.id_292).performClick();
        AppRun.settle(3000);
        assertEquals("ca2", backend.server.received("/v2/video/tenSecond").get(0).get("getCameraCode"));
        assertEquals("共计1可编辑视频片段", player.tvBottomInfo.getText().toString());
        AppRun.save(player, "long_video_player_got");
        AppRun.settle(200);
        // the clips are still being joined: the screen waits on its progress, and back only closes that
        player.findViewById(R.id.id_4ed).performClick();
        // lets the click debouncer, which all bound views share, take clicks again
        AppRun.settle(200);
        assertEquals(View.VISIBLE, player.progressState.getVisibility());
        player.onBackPressed();
        assertEquals(View.GONE, player.progressState.getVisibility());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aFiveSecondCourtVideoIsGot() throws Exception {
        backend.register("13900018034", "video4");
        MainActivity main = AppRun.loginToMain("13900018034", "video4");
        // a court video of five seconds: its playlist holds one segment
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 10:00:05.000", null);

        VideoLauncher.playVideo(main, "st18", "hc18", (String) east.get("vid"));
        LongMediaPlayerActivity player = AppRun.open(LongMediaPlayerActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        View get = player.findViewById(R.id.id_292);
        assertTrue(get.isShown() && get.getHeight() > 0);
        get.performClick();
        AppRun.settle(3000);
        assertEquals("共计1可编辑视频片段", player.tvBottomInfo.getText().toString());
    }

    @Test
    public void aVideoPastMidnightAtTheMonthsEndShowsItsTimeline() throws Exception {
        backend.register("13900018035", "video5");
        MainActivity main = AppRun.loginToMain("13900018035", "video5");
        // filmed across midnight from the last day of a month into the next
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-31", "2026-12-31 23:58:00.000", "2027-01-01 00:02:00.000", null);

        VideoLauncher.playVideo(main, "st18", "hc18", (String) east.get("vid"));
        LongMediaPlayerActivity player = AppRun.open(LongMediaPlayerActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        AppRun.save(player, "long_video_player_past_midnight");
        RecyclerView timeline = player.videoProcessor;
        assertTrue(timeline.isShown() && timeline.getHeight() > 0);
        assertTrue(timeline.getChildCount() > 0);
    }

    @Test
    public void aVideoWhoseLastHalfHourIsForbiddenShowsItsFirstHalfHour() throws Exception {
        backend.register("13900018036", "video6");
        MainActivity main = AppRun.loginToMain("13900018036", "video6");
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        // the operators forbid showing the video's last half hour, to its very end
        backend.server.addForbiddenTime("cg18", "2026-12-13 10:30:00.000", "2026-12-13 11:00:00.000");

        VideoLauncher.playVideo(main, "st18", "hc18", (String) east.get("vid"));
        LongMediaPlayerActivity player = AppRun.open(LongMediaPlayerActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        AppRun.save(player, "long_video_player_forbidden_end");
        RecyclerView timeline = player.videoProcessor;
        assertTrue(timeline.isShown() && timeline.getHeight() > 0);
        // its first half hour can be got
        TextView get = player.findViewById(R.id.id_292);
        assertTrue(get.isShown() && get.getHeight() > 0);
        assertEquals("获取", get.getText().toString());
        get.performClick();
        AppRun.settle(3000);
        assertEquals("共计1可编辑视频片段", player.tvBottomInfo.getText().toString());
    }

    @Test
    public void courtVideoOpensInTheNewPlayer() throws Exception {
        backend.register("13900018032", "video2");
        MainActivity main = AppRun.loginToMain("13900018032", "video2");
        // the east half court on two days (two angles on the later one), the west one on the later day
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-12", "2026-12-12 10:00:00.000", "2026-12-12 11:00:00.000", null);
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca2", "机位二",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        backend.server.addCourtVideo("st18", "hc20", "西半场", "cg20", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);

        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc18", "cg18", "", "", "", "");
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        assertEquals("cg18", backend.server.received("/v2/record/playVideo").get(0).get("cgCodeId"));
        StadiumReeeVideoPlayerNew view = (StadiumReeeVideoPlayerNew) player.getVideoPlayer();
        assertEquals(View.VISIBLE, view.otherAngleView.getVisibility());
        assertEquals("东半场", view.mTvTitle.getText().toString());
        AppRun.save(player, "long_video_player_new_guide");

        // closing the first-use guide plays the half court's newest day, with its progress and
        // without the long press's hint; the speed button steps the speed
        view.findViewById(R.id.guide_close).performClick();
        AppRun.settle(500);
        assertEquals("cg18", view.videoInfo.getCgCode());
        assertEquals("2026-12-13", view.videoInfo.getDay());
        assertEquals("东半场", view.mTvTitle.getText().toString());
        assertEquals(View.GONE, view.longTouchLayout.getVisibility());
        assertNotNull(((ReeeIjkplayer) view).progressTimer);
        String speed = view.speedText.getText().toString();
        view.findViewById(R.id.tv_speed).performClick();
        assertNotEquals(speed, view.speedText.getText().toString());
        AppRun.save(player, "long_video_player_new");

        // the switch panel holds both days and both half courts; the earlier day plays that day
        view.findViewById(R.id.tv_change).performClick();
        AppRun.settle(200);
        ChangeDateAndStadium panel = view.dateStadiumView;
        assertEquals(2, panel.dateAdapter.getItemCount());
        assertEquals(2, panel.halfCourtAdapter.getItemCount());
        assertEquals("西半场", panel.halfCourtAdapter.getItem(1).getName());
        AppRun.save(player, "long_video_player_new_switch");
        panel.dateRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle(1000);
        assertEquals("261212", backend.server.received("/v2/record/playVideo").get(1).get("day"));
        assertEquals("2026-12-12", view.videoInfo.getDay());
        assertEquals(1, panel.dateAdapter.getSelectedPosition());
        assertEquals("东半场", view.mTvTitle.getText().toString());

        // a half court without videos is told, and nothing is played
        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc19", "cg19", "", "", "", "");
        LongMediaPlayerNewActivity empty = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        AppRun.settle(1000);
        assertEquals("对应半场没有视频，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(((StadiumReeeVideoPlayerNew) empty.getVideoPlayer()).videoInfo);
    }

    @Test
    public void aCourtVideoFilmedInTwoPiecesPlaysOnIntoTheSecond() throws Exception {
        backend.register("13900018036", "video6");
        MainActivity main = AppRun.loginToMain("13900018036", "video6");
        // the half court's recording of the day in two pieces of ten seconds, with a break between them
        Map<String, Object> east = backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 10:00:10.000", null);
        backend.server.addCourtVideoPiece(east, "2026-12-13 10:00:20.000", "2026-12-13 10:00:30.000");

        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc18", "cg18", "", "", "", "");
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        StadiumReeeVideoPlayerNew view = (StadiumReeeVideoPlayerNew) player.getVideoPlayer();
        // the phone's display gives the video its surface (Robolectric draws a TextureView without one)
        TextureView picture = view.mVideoView.mRenderView;
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), picture.getWidth(), picture.getHeight());
        View close = view.findViewById(R.id.guide_close);
        assertTrue(close.isShown() && close.getHeight() > 0);
        close.performClick();
        // past the end of the first piece, the second one plays on
        AppRun.settle(12000);
        TextView time = view.currentTimeText;
        assertTrue(time.isShown() && time.getHeight() > 0);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("10:00:2"));
        AppRun.save(player, "long_video_player_new_second_piece");

        // a drag across the picture that comes back to where it started shows that moment of the second piece
        View surface = view.mVideoView;
        assertTrue(surface.isShown() && surface.getWidth() > 0);
        float x = surface.getWidth() / 4f, y = surface.getHeight() / 2f;
        long at = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_MOVE, x, y, 0));
        TextView seekTime = view.seekTimeText;
        assertTrue(seekTime.isShown());
        assertTrue(seekTime.getText().toString(), seekTime.getText().toString().startsWith("10:00:2"));
    }

    @Test
    public void theNextStepWaitsWhileAClipIsStillBeingJoined() throws Exception {
        backend.register("13900018037", "video7");
        MainActivity main = AppRun.loginToMain("13900018037", "video7");
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc18", "cg18", "", "", "", "");
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        AppRun.settle(1500);
        StadiumReeeVideoPlayerNew view = (StadiumReeeVideoPlayerNew) player.getVideoPlayer();
        view.findViewById(R.id.guide_close).performClick();
        AppRun.settle(500);
        // a clip got, whose segments are still being joined: 下一步 shows its preview and waits on it
        GetVideoModle clip = new GetVideoModle();
        clip.setComposeVideoPath(EditConstants.tempGetDir + player.projectId + "/clip.mp4");
        view.getVideoModles.add(clip);
        view.findViewById(R.id.change_direction).performClick();
        AppRun.settle(300);
        assertEquals(View.VISIBLE, view.previewLayout.getVisibility());
        assertTrue(view.pendingPreview);
        // once joined, 下一步 goes on to the clips' loading, and nothing waits any more
        clip.setComposeSucess(true);
        view.findViewById(R.id.change_direction).performClick();
        AppRun.settle(300);
        assertEquals(View.VISIBLE, player.progressState.getVisibility());
        assertFalse(view.pendingPreview);
    }

    @Test
    public void aRecordingPlaysOnceItsVideoIsUp() throws Exception {
        backend.register("13900018033", "video3");
        // the user let the app at the storage, where it looks for unsaved work before offering the recording
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> stadium = backend.server.addStadium("东方球场", "深圳", "南山区");
        Map<String, Object> east = backend.server.addHalfCourt(stadium, "东半场", true);
        Map<String, Object> west = backend.server.addHalfCourt(stadium, "西半场", true);
        AppRun.loginToMain("13900018033", "video3");
        // a user of the stadium's circle, who goes on to the main screen at the next start
        Object circle = backend.server.addCircle("东方球圈", stadium, "一起踢球", false).get("id");
        AppModule.getInstance().getHttpServicePlusHttps().joinCircle(new TypedJsonString("{\"id\":\"" + circle + "\"}"));
        // two recordings started, as the circle's start-record dialog sends them; the east one's video is put up
        for (Map<String, Object> court : Arrays.asList(east, west)) {
            AppModule.getInstance().getHttpPlus().startRecord(new TypedJsonString(new Gson().toJson(
                    new StartRecordRequest((String) court.get("id")))));
        }
        String recording = AppModule.getInstance().getHttpPlus().getRecordList(new TypedJsonString("{}"))
                .body.getPlayingTimeList().get(1).getId();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        backend.server.addCourtVideo((String) stadium.get("id"), (String) east.get("id"), "东半场", (String) east.get("code"),
                "ca1", "机位一", today, today + " 10:00:00.000", today + " 11:00:00.000", recording);

        // the next start offers it, and watching opens the player on its video
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.settle(2500);
        MainActivity again = AppRun.open(MainActivity.class, AppRun.next(start));
        AppRun.settle(1000);
        Dialog offer = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PlayRecordsWatchDialog) offer = d;
        }
        TextView title = offer.findViewById(R.id.tv_play_records_currentCourseTitle);
        assertTrue(title.getText().toString().endsWith("\n东方球场东半场的打球视频呦！"));
        assertTrue(title.getHeight() > 0);
        offer.findViewById(R.id.play_records_dialog_shareBtn).performClick();
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, started(again, LongMediaPlayerNewActivity.class));
        AppRun.settle(1000);
        assertEquals(recording, backend.server.received("/v2/record/playVideo").get(0).get("playingTimeId"));
        assertEquals("东半场", ((StadiumReeeVideoPlayerNew) player.getVideoPlayer()).mTvTitle.getText().toString());

        // 我的打球记录: the recording with its video is watched from there, the other is still recording
        again.findViewById(R.id.radio_more).performClick();
        AppRun.settle(1000);
        again.findViewById(R.id.help).performClick();
        RecordDetailsActivity records = AppRun.open(RecordDetailsActivity.class, started(again, RecordDetailsActivity.class));
        RecyclerView list = records.findViewById(R.id.player_list);
        AppRun.save(records, "play_records");
        assertEquals("正在录制", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_watching)).getText().toString());
        View ready = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("观看视频", ((TextView) ready.findViewById(R.id.tv_watching)).getText().toString());
        ready.performClick();
        assertEquals(recording, started(records, LongMediaPlayerNewActivity.class).getStringExtra("key_playing_time_id"));
    }

    @Test
    public void aVideoWithoutPiecesAfterOneWithAPieceKeepsNoneOfItsTimes() throws Exception {
        backend.register("13900018040", "video10");
        MainActivity main = AppRun.loginToMain("13900018040", "video10");
        // a court video filmed in one piece of a minute, and a two minute playlist that has no pieces
        backend.server.addCourtVideo("st18", "hc18", "东半场", "cg18", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 10:01:00.000", null);
        Map<String, Object> whole = backend.server.addCourtVideo("st18", "hc21", "西半场", "cg21", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 10:02:00.000", null);
        Navigator.openLongMediaPlayerWithDefaults(main, "st18", "东方球场", "hc18", "cg18", "", "", "", "");
        LongMediaPlayerNewActivity player = AppRun.open(LongMediaPlayerNewActivity.class, AppRun.next(main));
        StadiumReeeVideoPlayerNew view = (StadiumReeeVideoPlayerNew) player.getVideoPlayer();
        TextureView picture = view.mVideoView.mRenderView;
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), picture.getWidth(), picture.getHeight());
        view.findViewById(R.id.guide_close).performClick();
        AppRun.settle(1000);
        assertEquals("10:01:00", view.endTimeText.getText().toString());

        // no list sends a video without pieces here, so the player is given one as the service's answer would
        view.playChange(new Gson().fromJson("{\"vid\":\"w18\",\"m3u8Url\":\"" + whole.get("m3u8Url") + "\"}",
                ResponseBody.VideoListBean.class));
        AppRun.settle(1000);
        assertEquals("", view.endTimeText.getText().toString());
        // a drag across most of the picture stops at the video's own end, two minutes in
        View surface = view.mVideoView;
        float x = surface.getWidth() / 8f, y = surface.getHeight() / 2f;
        long at = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_MOVE, surface.getWidth() * 0.8f, y, 0));
        assertTrue(view.seekTimeText.isShown());
        assertEquals("02:00", view.seekTimeText.getText().toString());
    }

    @Test
    public void aGoalClipIsDownloadedWhereItsFinishSaysItIs() throws Exception {
        // no job gets a goal clip yet (the match player is opened by none), so the downloader is given
        // one as the match player gives it: the clip's address, to be kept in the video cache
        byte[] clip = {0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        String url = backend.server.putFile("g10.mp4", clip);
        M3u8Video goal = new M3u8Video();
        goal.setMp4DownloadUrl(url);
        goal.setMp4Url(AppConfig.VIDEO_CACHE_DIR + url.substring(url.lastIndexOf("/")));
        goal.setMp4File(true);
        List<String> finished = new CopyOnWriteArrayList<>();
        M3u8DownloadManager.getInstance().setCallback(new M3u8DownloadManager.M3u8Callback() {
            @Override
            public void progressCallback(M3u8Video m3u8Video) {
            }

            @Override
            public void concatTsToMp4Callback(String path) {
                finished.add(path);
            }
        });
        M3u8DownloadManager.getInstance().download(goal);
        for (int i = 0; i < 50 && finished.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, finished.size());
        assertTrue(Arrays.equals(clip, Files.readAllBytes(new File(finished.get(0)).toPath())));
    }
}
