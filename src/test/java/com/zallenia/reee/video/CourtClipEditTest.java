package com.zallenia.reee.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AddCaptionActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.ReleaseActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.dragtosort.DraggableImageLayout;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.view.MyRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.audio.AudioExportTrackManager;
import app.audio.ExportEncoder;
import app.download.DownloadUtils;
import app.download.M3u8DownloadManager;
import app.export.EffectEditor;
import app.export.EffectListener.ExportCallback;
import app.player.EditPlayerManager;
import app.project.Project;
import app.project.persistence.ProjectManager;
import app.util.AppConfig;
import cn.jaltetra.ae.model.po.ProjectPo;

import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing court clips: got in the long-video player, joined, then cut in the court editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CourtClipEditTest.DeviceExtractor.class, CourtClipEditTest.DeviceEncoder.class})
public class CourtClipEditTest {

    /**
     * The device's media parser: Robolectric's extractor gives the tracks a test registers but no
     * sample times, so walking a track's frames never ends. Here a selected track yields a frame
     * every 40 ms (a key frame each second) up to its duration, as a 25 fps clip does, each read
     * where the reader asks for it.
     */
    @Implements(MediaExtractor.class)
    public static class DeviceExtractor extends ShadowMediaExtractor {
        private int track = -1;
        private long sampleUs;

        @Implementation
        protected void selectTrack(int index) {
            // a device takes a track selected again as it is, and reads several selected tracks;
            // Robolectric's extractor throws on either, so here the last track selected is read
            if (index != track) {
                if (track >= 0) {
                    super.unselectTrack(track);
                }
                super.selectTrack(index);
            }
            track = index;
            sampleUs = 0;
        }

        @Implementation
        protected long getSampleTime() {
            return track >= 0 && sampleUs < getTrackFormat(track).getLong(MediaFormat.KEY_DURATION) ? sampleUs : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            return sampleUs % 1_000_000 == 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected boolean advance() {
            sampleUs += 40_000;
            return getSampleTime() >= 0;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if (getSampleTime() < 0) {
                return -1;
            }
            // a 16-byte sample at the offset; position and limit frame it, as on a device
            buffer.clear();
            buffer.position(offset);
            buffer.put(new byte[16]);
            buffer.flip();
            buffer.position(offset);
            return 16;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            sampleUs = timeUs / 1_000_000 * 1_000_000;
        }
    }

    /**
     * The device's encoder: once the input surface is closed (signalEndOfInputStream) it hands out
     * its end-of-stream buffer, as a device's encoder does; Robolectric's codec takes no surface input.
     */
    @Implements(MediaCodec.class)
    public static class DeviceEncoder extends ShadowMediaCodec {
        @Implementation
        protected void signalEndOfInputStream() {
            MediaCodec.BufferInfo end = new MediaCodec.BufferInfo();
            end.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            ReflectionHelpers.callInstanceMethod(ShadowMediaCodec.class, this, "makeOutputBufferAvailable",
                    ReflectionHelpers.ClassParameter.from(int.class, 0),
                    ReflectionHelpers.ClassParameter.from(MediaCodec.BufferInfo.class, end));
        }
    }

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void mountedStorage() {
        // a phone with its storage mounted, with the public Music folder every phone has
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).mkdirs();
    }

    @After
    public void freshProcess() {
        // the downloader's worker ends at joining the clips (native FFmpeg), and the editor's player
        // lives as long as the process: the next test's application gets new ones
        M3u8DownloadManager.instance = null;
        EditPlayerManager.instance = null;
    }

    /** What the device's media parsers read from a small H.264/AAC file at PATH, with its rotation and bit rate. */
    public static void hostReads(String path, long durationMs) {
        VideoMakingTest.hostReads(path, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
    }

    /** The joined clip FFmpeg leaves at PATH on a device, and its report to the downloader's listener. */
    static void joined(String path, long durationMs) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        hostReads(path, durationMs);
        M3u8DownloadManager.getInstance().callback.concatTsToMp4Callback(path);
    }

    /**
     * Logs in, gets two clips in the long-video player (each the ten seconds before the position, from
     * every angle), and opens the editor the player starts once the clips are joined.
     */
    public static VideoPlayerEditActivity editorWithTwoClips(StandInBackend backend, String phone, long clipMs) throws Exception {
        backend.register(phone, "edit21");
        MainActivity main = AppRun.loginToMain(phone, "edit21");
        Map<String, Object> east = backend.server.addCourtVideo("st21", "hc21", "东半场", "cg21", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        backend.server.addCourtVideo("st21", "hc21", "东半场", "cg21", "ca2", "机位二",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        VideoLauncher.playVideo(main, "st21", "hc21", (String) east.get("vid"));
        LongMediaPlayerActivity player = open(LongMediaPlayerActivity.class, AppRun.next(main));
        settle(1500);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        assertEquals("共计2可编辑视频片段", player.tvBottomInfo.getText().toString());
        // the downloader's thread ends at FFmpeg's join; what the join leaves, for each got clip
        for (EditM3u8Video clip : player.downloadPresenter.getFirstM3u8TotalList()) {
            if (clip.getType() == 0) {
                joined(clip.getMp4Path(), clipMs);
            }
        }
        settle(300);
        player.findViewById(R.id.id_4ed).performClick();
        VideoPlayerEditActivity editor = open(VideoPlayerEditActivity.class, AppRun.next(player));
        settle(2000);
        return editor;
    }

    @Test
    public void editTwoCourtClips() throws Exception {
        VideoPlayerEditActivity editor = editorWithTwoClips(backend, "13900021001", 4000);
        save(editor, "court-edit-1-chunks");
        EffectEditor effects = VideoPlayerEditActivity.player.player;
        assertEquals(2, effects.getChunks().size());
        // each clip shows with its length, the strip with the sum
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        assertEquals("00:04", ((TextView) strip.getChildAt(1).findViewById(R.id.content_chunk_duration)).getText().toString());
        assertEquals("00:07", editor.totalTimeText.getText().toString());

        // a caption before the first clip (the editor's message for a caption at a slot); the title
        // clip is the blank placeholder clip, copied into the project
        hostReads(effects.projectSaver.getProjectDir(effects.getProject()) + "/placeholder.mp4", 5000);
        editor.handler.obtainMessage(2036, 0, 0).sendToTarget();
        settle(200);
        Intent ask = AppRun.next(editor);
        AddCaptionActivity caption = open(AddCaptionActivity.class, ask);
        MyRelativeLayout preview = caption.findViewById(R.id.preview_layout);
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        ((EditText) caption.findViewById(R.id.caption)).setText("周六东半场");
        caption.findViewById(R.id.caption_confirm).performClick();
        caption.findViewById(R.id.caption_confirm_text).performClick();
        caption.findViewById(R.id.back_layout).performClick();
        shadowOf(editor).receiveResult(ask, shadowOf(caption).getResultCode(), shadowOf(caption).getResultIntent());
        settle(1000);
        assertEquals(3, effects.getChunks().size());
        assertEquals("周六东半场", effects.getChunks().get(0).getText().getText());
        save(editor, "court-edit-2-caption");

        // save the draft: the drafts box lists the project with its three clips
        editor.findViewById(R.id.save_layout).performClick();
        settle(300);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("草稿保存成功,可在草稿箱中查看！", ((TextView) saved.findViewById(R.id.content_tv)).getText().toString());
        saved.findViewById(R.id.button_primary).performClick();
        List<ProjectPo> drafts = new ProjectManager(editor, DownloadUtils.getProjectsDir()).loadAllProjects();
        assertEquals(1, drafts.size());
        assertEquals(3, drafts.get(0).getChunks().size());

        // export: the exporter decodes, draws and encodes the clips on the device's codecs; when the
        // file is done it offers to keep a copy, and "not now" leads to publishing
        editor.findViewById(R.id.save_multi_chunk_all).performClick();
        settle(100);
        assertEquals(View.VISIBLE, editor.progressState.getVisibility());
        save(editor, "court-edit-3-export");
        for (int waited = 0; waited < 20000 && editor.progressState.getVisibility() == View.VISIBLE; waited += 200) {
            settle(200);
        }
        assertEquals(View.GONE, editor.progressState.getVisibility());
        assertTrue(new File(AppConfig.exportFilePath).exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_save).performClick();
        Intent release = AppRun.next(editor);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        Map<String, String> info = (Map<String, String>) release.getSerializableExtra("videoInfor");
        assertEquals("cg21", info.get("urlPathType"));
        assertEquals("3", info.get("allCount"));
    }

    @Test
    public void aClipTakenOutBeforeItsDownloadLeavesTheNextStepToTheJoinedOne() throws Exception {
        backend.register("13900021005", "edit21");
        MainActivity main = AppRun.loginToMain("13900021005", "edit21");
        Map<String, Object> east = backend.server.addCourtVideo("st21", "hc21", "东半场", "cg21", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        VideoLauncher.playVideo(main, "st21", "hc21", (String) east.get("vid"));
        LongMediaPlayerActivity player = open(LongMediaPlayerActivity.class, AppRun.next(main));
        settle(1500);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        // the first clip is joined; the second still waits for its download
        joined(player.downloadPresenter.getFirstM3u8TotalList().get(0).getMp4Path(), 4000);
        settle(300);
        // the second clip opened in the preview and pushed up out of the strip
        View second = player.getPreviewViewBottom.container.getChildAt(1);
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(300);
        second = player.getPlayer.previewView.container.getChildAt(1);
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 120, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, 20, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(300);
        assertEquals("共计1可编辑视频片段", player.tvBottomInfo.getText().toString());
        // 下一步 goes on with the joined clip, with nothing left to wait for
        player.findViewById(R.id.id_4ed).performClick();
        assertEquals(View.GONE, player.progressState.getVisibility());
        assertEquals(VideoPlayerEditActivity.class.getName(), AppRun.next(player).getComponent().getClassName());
    }

    @Test
    public void aFreeVideoSavedToTheAlbumIsThenPublished() throws Exception {
        VideoPlayerEditActivity editor = editorWithTwoClips(backend, "13900021003", 4000);
        editor.findViewById(R.id.save_multi_chunk_all).performClick();
        for (int waited = 0; waited < 20000 && editor.progressState.getVisibility() == View.VISIBLE; waited += 200) {
            settle(200);
        }
        // 保存到相册 (free): the sheet that follows shows its 发布, which opens the release
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_button).performClick();
        settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        save(sheet, "court-edit-5-saved-publish");
        View publish = sheet.findViewById(R.id.iv_release);
        assertTrue(publish.getHeight() > 0);
        TextView label = (TextView) ((ViewGroup) publish.getParent()).getChildAt(1);
        assertEquals("发布", label.getText().toString());
        assertTrue(label.getHeight() > 0);
        publish.performClick();
        assertEquals(ReleaseActivity.class.getName(), AppRun.next(editor).getComponent().getClassName());
    }

    @Test
    public void theLastClipIsNotDeleted() throws Exception {
        VideoPlayerEditActivity editor = editorWithTwoClips(backend, "13900021002", 4000);
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        strip.getChildAt(1).findViewById(R.id.content_chunk_share).performClick();
        settle(500);
        assertEquals(1, VideoPlayerEditActivity.player.player.getChunks().size());
        assertEquals("00:03", editor.totalTimeText.getText().toString());
        // deleting the one clip left asks to give up the edit instead, and keeps the clip
        strip.getChildAt(1).findViewById(R.id.content_chunk_share).performClick();
        settle(300);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃本次视频编辑？", ((TextView) ask.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(1, VideoPlayerEditActivity.player.player.getChunks().size());
        save(editor, "court-edit-4-last-clip");
    }

    @Test
    public void draggingTheSeekBarShowsItsTime() throws Exception {
        VideoPlayerEditActivity editor = editorWithTwoClips(backend, "13900021004", 4000);
        assertEquals("00:07", editor.totalTimeText.getText().toString());
        SeekBar bar = editor.findViewById(R.id.seek_bar);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        // a finger drags the bar to its middle
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        settle(100);
        int ms = bar.getProgress();
        assertTrue(ms > 1000 && ms < bar.getMax());
        // the time beside the bar reads the dragged-to time, within the 7 seconds
        TextView time = editor.findViewById(R.id.video_current_time);
        assertTrue(time.isShown() && time.getWidth() > 0);
        assertEquals(String.format(Locale.CHINA, "00:%02d", Math.round(ms / 1000f)), time.getText().toString());
        save(editor, "court-edit-6-seek");
    }

    /**
     * The export's audio side alone, as no screen starts an export it cannot start: a project with
     * no clip, and a decoder that fails, report the export failed to the encoder's listener.
     */
    @Test
    public void anAudioExportThatFailsIsReportedFailed() {
        Project project = new Project("audio21");
        List<Exception> failures = new ArrayList<>();
        ExportEncoder sink = new ExportEncoder(960, 540, 1048576, 25, project, AppConfig.exportFilePath, new ExportCallback() {
            public void onExportStarted() {}
            public void onExporting(float progress) {}
            public void onExportFinished(String filePath, boolean successed) {}
            public void onExportFailed(Exception e) {
                failures.add(e);
            }
        }, 20);
        AudioExportTrackManager audio = new AudioExportTrackManager(RuntimeEnvironment.getApplication());
        audio.startExport(project, sink);
        assertEquals(1, failures.size());
        audio.onError(null, false, new IllegalStateException("codec"));
        assertEquals(2, failures.size());
        assertEquals("codec", failures.get(1).getCause().getMessage());
    }
}
