package com.zallenia.reee.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AddCaptionActivity;
import com.zallenia.reee.activity.VideoItemEditActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.dragtosort.DraggableImageLayout;
import com.zallenia.reee.model.EditM3u8Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import app.download.DownloadUtils;
import app.download.M3u8DownloadManager;
import app.export.EffectEditor;
import app.player.EditPlayerManager;
import app.project.Chunk;
import app.project.persistence.ProjectManager;
import app.ui.TailorVideoPanel;
import app.util.ApkUtils;
import app.util.AppConfig;
import cn.jaltetra.ae.model.po.ProjectPo;

import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A caption and the trim of one clip, from the court editor's clip strip; the device's media
 * parser and encoder are those of the court editor's test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CourtClipEditTest.DeviceExtractor.class, CourtClipEditTest.DeviceEncoder.class})
public class CaptionAndTrimTest {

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
        // the next test's application gets a new downloader and a new editor's player
        M3u8DownloadManager.instance = null;
        EditPlayerManager.instance = null;
    }

    /**
     * A finger that presses the handle, moves it DX pixels in steps and lifts it; the handle follows
     * the finger, so each event lies where the finger is on the moved handle. The last move, with the
     * finger at rest, comes after the handle was laid out where it went.
     */
    private static void drag(View handle, float dx) throws Exception {
        long t = SystemClock.uptimeMillis();
        float start = handle.getTranslationX();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        for (int step = 1; step <= 5; step++) {
            float finger = Math.min(step, 4) * dx / 4;
            float x = 5 + finger - (handle.getTranslationX() - start);
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, 10, 0));
            settle(50);
        }
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 5, 10, 0));
        settle(200);
    }

    @Test
    public void trimOneClip() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022001", 6000);
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        assertEquals("00:11", editor.totalTimeText.getText().toString());
        // the first clip's edit button
        strip.getChildAt(1).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        Intent ask = AppRun.next(editor);
        VideoItemEditActivity item = open(VideoItemEditActivity.class, ask);
        settle(1500);
        // the trim tab with the clip's frames, from its start to its end
        TailorVideoPanel trim = item.clipTool;
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_clip_panel).getVisibility());
        assertTrue(trim.thumbnailContainer.getChildCount() > 1);
        assertEquals("00:00", trim.startTimeText.getText().toString());
        assertEquals("00:05", trim.endTimeText.getText().toString());
        save(item, "video-11-trim");

        // a second off the start
        drag(trim.leftHandle, trim.totalWidth / 6f);
        assertEquals("00:01", trim.startTimeText.getText().toString());
        assertEquals(1.0f, item.chunk.getFileBegin(), 0.05f);
        // cutting the end back to under two seconds is not taken: the handle stops at two seconds
        drag(trim.rightHandle, -trim.totalWidth * 0.6f);
        float kept = item.chunk.getFileEnd() - item.chunk.getFileBegin();
        assertTrue(String.valueOf(kept), kept >= 2f && kept < 3f);
        save(item, "video-11-trimmed");

        // 完成: the editor's clip has the new start and end
        item.findViewById(R.id.tv_confirm).performClick();
        assertTrue(item.isFinishing());
        shadowOf(editor).receiveResult(ask, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        settle(500);
        Chunk first = VideoPlayerEditActivity.player.player.getChunks().get(0);
        assertEquals(item.chunk.getFileBegin(), first.getFileBegin(), 0.001f);
        assertEquals(item.chunk.getFileEnd(), first.getFileEnd(), 0.001f);
        assertEquals("00:08", editor.totalTimeText.getText().toString());
        save(editor, "video-11-trimmed-editor");
    }

    @Test
    public void aTrimmedCopyMovedFirstIsKeptInItsPlace() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022008", 6000);
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        // the first clip copied, and the copy (second in the strip) a second shorter at its start
        strip.getChildAt(1).findViewById(R.id.content_chunk_add).performClick();
        settle(300);
        strip.getChildAt(3).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        Intent ask = AppRun.next(editor);
        VideoItemEditActivity item = open(VideoItemEditActivity.class, ask);
        settle(1500);
        drag(item.clipTool.leftHandle, item.clipTool.totalWidth / 6f);
        item.findViewById(R.id.tv_confirm).performClick();
        shadowOf(editor).receiveResult(ask, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        settle(500);
        // the copy dragged in front of its original (the strip's message for a move)
        editor.handler.obtainMessage(2020, 1, 0).sendToTarget();
        settle(300);
        // the project the editor keeps has the trimmed copy first
        List<ProjectPo> kept = new ProjectManager(editor, DownloadUtils.getProjectsDir()).loadAllProjects();
        assertEquals(3, kept.get(0).getChunks().size());
        assertTrue(kept.get(0).getChunks().get(0).getSrcBegin() > 0);
        assertEquals(0, kept.get(0).getChunks().get(1).getSrcBegin());
    }

    /** A tap on VIEW at (x, y). */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Writes TEXT into the caption editor's input and confirms it. */
    private static void write(AddCaptionActivity caption, String text) {
        tap(caption.previewLayout, 30, 30);
        assertEquals(View.VISIBLE, caption.inputLayout.getVisibility());
        caption.captionEditText.setText(text);
        caption.findViewById(R.id.caption_confirm).performClick();
    }

    @Test
    public void captionWithItsColoursAndFont() throws Exception {
        // two fonts the operators offer, each with a picture of it (the file: a small font the machine has)
        byte[] clock = Files.readAllBytes(Paths.get("src/test/resources/caption/AndroidClock.ttf"));
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.server.addFont("时钟数字", png.toByteArray(), clock);
        backend.server.addFont("计分数字", png.toByteArray(), clock);
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022002", 6000);
        EffectEditor effects = VideoPlayerEditActivity.player.player;
        // the title clip is the blank placeholder clip the editor copies into the project
        CourtClipEditTest.hostReads(effects.projectSaver.getProjectDir(effects.getProject()) + "/placeholder.mp4", 5000);
        // a caption between the two clips (the editor's message for a caption at a place)
        editor.handler.obtainMessage(2036, 1, 0).sendToTarget();
        settle(200);
        Intent ask = AppRun.next(editor);
        AddCaptionActivity caption = open(AddCaptionActivity.class, ask);
        // the player makes the title clip in the background and hands it to the caption screen
        for (int waited = 0; waited < 10000 && caption.editingChunk == null; waited += 200) {
            settle(200);
        }
        // confirming an empty input is told to write something first
        write(caption, "");
        assertEquals("请首先添加文字", ShadowToast.getTextOfLatestToast());
        assertEquals("", caption.previewLayout.getTextContent());

        write(caption, "下半场开始");
        settle(200);
        caption.findViewById(R.id.title_color_tab).performClick();
        settle(300);
        assertEquals(View.VISIBLE, caption.colorPanel.getVisibility());
        // the length bar starts full, and its label says how long the caption lasts
        TextView length = caption.findViewById(R.id.time_label);
        assertTrue(length.isShown() && length.getHeight() > 0);
        assertEquals("5.0s", length.getText().toString());
        RecyclerView textColours = caption.findViewById(R.id.text_color_recyclerview);
        RecyclerView bgColours = caption.findViewById(R.id.bg_color_recyclerview);
        assertEquals(5, textColours.getAdapter().getItemCount());
        textColours.findViewHolderForAdapterPosition(2).itemView.performClick();
        bgColours.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(300);
        save(caption, "video-6-caption");

        // 字体: the app's own font and the two offered; one not downloaded yet can't be chosen
        caption.findViewById(R.id.title_font_tab).performClick();
        settle(300);
        assertEquals(View.VISIBLE, caption.fontPanel.getVisibility());
        RecyclerView fonts = caption.findViewById(R.id.font_recyclerview);
        assertEquals(3, fonts.getAdapter().getItemCount());
        assertTrue(fonts.findViewHolderForAdapterPosition(2).itemView.getHeight() > 0);
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("请下载或等待下载完毕", ShadowToast.getTextOfLatestToast());
        // its download button shows on its tile
        ImageView download = fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.download_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertTrue(download.getDrawable() != null && download.getHeight() > 0);
        save(caption, "video-6-caption-fonts");
        download.performClick();
        settle(1500);
        String font = caption.fontItems.get(2).getLocalPath();
        assertEquals(clock.length, new File(font).length());
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(300);
        assertEquals(2, caption.fontAdapter.selectedPosition);
        save(caption, "video-6-caption-font");
        caption.findViewById(R.id.caption_confirm_text).performClick();
        caption.findViewById(R.id.back_layout).performClick();
        assertEquals(36, shadowOf(caption).getResultCode());
        shadowOf(editor).receiveResult(ask, shadowOf(caption).getResultCode(), shadowOf(caption).getResultIntent());
        settle(800);

        // the editor's strip has the title clip between the two clips, with its words and colours
        assertEquals(3, effects.getChunks().size());
        Chunk title = effects.getChunks().get(1);
        assertEquals(2, title.getChunkType());
        assertEquals("下半场开始", title.getText().getText());
        assertEquals(Color.parseColor("#FB8C00"), title.getText().getTextColor());
        assertEquals(Color.parseColor("#99000000"), title.getText().getBgColor());
        assertEquals(font, title.getText().getFont());
        // it lasts those five seconds
        assertEquals(5f, title.getFileEnd() - title.getFileBegin(), 0.05f);
        assertEquals("00:16", editor.totalTimeText.getText().toString());
        save(editor, "video-6-caption-editor");

        // its edit button opens the caption again, with its colours chosen
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        strip.getChildAt(3).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        ask = AppRun.next(editor);
        caption = open(AddCaptionActivity.class, ask);
        assertEquals("下半场开始", caption.previewLayout.getTextContent());
        assertEquals(2, caption.textColorAdapter.selectedPosition);
        assertEquals(1, caption.bgColorAdapter.selectedPosition);
        settle(500);
        assertEquals(2, caption.fontAdapter.selectedPosition);
    }

    /** Adds a caption with TEXT at SLOT of the editor's strip (the editor's message for a caption at a place). */
    private static void addCaption(VideoPlayerEditActivity editor, int slot, String text) throws Exception {
        editor.handler.obtainMessage(2036, slot, 0).sendToTarget();
        settle(200);
        Intent ask = AppRun.next(editor);
        AddCaptionActivity caption = open(AddCaptionActivity.class, ask);
        for (int waited = 0; waited < 10000 && caption.editingChunk == null; waited += 200) {
            settle(200);
        }
        write(caption, text);
        caption.findViewById(R.id.caption_confirm_text).performClick();
        caption.findViewById(R.id.back_layout).performClick();
        shadowOf(editor).receiveResult(ask, shadowOf(caption).getResultCode(), shadowOf(caption).getResultIntent());
        settle(800);
    }

    /** The clips of the draft the editor saves on 保存草稿. */
    private static List<EditM3u8Video> savedDraftClips(VideoPlayerEditActivity editor) throws Exception {
        editor.findViewById(R.id.save_layout).performClick();
        settle(300);
        List<ProjectPo> drafts = new ProjectManager(editor, DownloadUtils.getProjectsDir()).loadAllProjects();
        assertEquals(1, drafts.size());
        return (List<EditM3u8Video>) drafts.get(0).getMetaDate().get("editSucessChunks");
    }

    @Test
    public void aSecondCaptionKeepsTheDraftInStepWithTheStrip() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022003", 6000);
        EffectEditor effects = VideoPlayerEditActivity.player.player;
        CourtClipEditTest.hostReads(effects.projectSaver.getProjectDir(effects.getProject()) + "/placeholder.mp4", 5000);
        addCaption(editor, 1, "上半场");
        addCaption(editor, 0, "周六东半场");
        assertEquals(4, effects.getChunks().size());
        // the draft holds each clip of the strip once and in its place; a caption has no file
        List<EditM3u8Video> clips = savedDraftClips(editor);
        assertEquals(4, clips.size());
        for (int i = 0; i < 4; i++) {
            Chunk chunk = effects.getChunks().get(i);
            assertEquals(chunk.getChunkType() == 2 ? "" : chunk.getVideoFile().getFilePath(), clips.get(i).getMp4Path());
        }
    }

    @Test
    public void aCancelledPickAddsNoEditingTime() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022004", 6000);
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        // the first clip's edit screen, open for two seconds and left unchanged
        strip.getChildAt(1).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        Intent ask = AppRun.next(editor);
        VideoItemEditActivity item = open(VideoItemEditActivity.class, ask);
        settle(1200);
        item.findViewById(R.id.back_layout).performClick();
        assertTrue(item.isFinishing());
        shadowOf(editor).receiveResult(ask, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        settle(300);
        // 相册: the picker is left without a video
        editor.findViewById(R.id.insert_album).performClick();
        Intent pick = AppRun.next(editor);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        settle(300);
        // the draft keeps the two seconds the clip was edited for
        assertEquals(2, savedDraftClips(editor).get(0).getProcessTime());
    }

    /** The editor of the first clip of the strip, opened from its edit button. */
    private static VideoItemEditActivity firstClipEditor(VideoPlayerEditActivity editor) throws Exception {
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        strip.getChildAt(1).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        VideoItemEditActivity item = open(VideoItemEditActivity.class, AppRun.next(editor));
        settle(1500);
        return item;
    }

    @Test
    public void aClipEditorForAClipThatIsNotThereCloses() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022008", 6000);
        DraggableImageLayout strip = editor.findViewById(R.id.project_container);
        strip.getChildAt(1).findViewById(R.id.content_chunk_del).performClick();
        settle(200);
        // the editor's own request, sent for a clip past the two it holds
        Intent ask = AppRun.next(editor);
        ask.putExtra(AppConfig.KEY_CHUNK_POSITION, 2);
        VideoItemEditActivity item = open(VideoItemEditActivity.class, ask);
        assertTrue(item.isFinishing());
    }

    @Test
    public void aFailedExportSaysSo() throws Exception {
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900022009", 6000);
        // the storage holds a file where the export folder goes, so the export cannot write (the
        // folder's path is fixed for the whole run, so an earlier test's export folder goes first)
        ApkUtils.deleteDir(AppConfig.exportDir);
        new File(AppConfig.exportDir).getParentFile().mkdirs();
        new File(AppConfig.exportDir).createNewFile();
        try {
            editor.findViewById(R.id.save_multi_chunk_all).performClick();
            for (int waited = 0; waited < 10000 && editor.progressState.getVisibility() == View.VISIBLE; waited += 200) {
                settle(200);
            }
            assertEquals(View.GONE, editor.progressState.getVisibility());
            assertEquals("视频导出失败", ShadowToast.getTextOfLatestToast());
            // no offer to keep or publish a file that was not made
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown.isShowing() && shown.findViewById(R.id.tv_not_save) != null);
            }
        } finally {
            new File(AppConfig.exportDir).delete();
        }
    }

    // The clip editor's preview plays on GL, which is not here: its player's notices are sent as
    // the player sends them.

    @Test
    public void theClipsBarIsFullWhenItHasPlayedToItsEnd() throws Exception {
        VideoItemEditActivity item = firstClipEditor(CourtClipEditTest.editorWithTwoClips(backend, "13900022005", 6000));
        assertEquals(5960, item.progressBar.getMax());
        // the clip has played to its end
        item.handler.obtainMessage(1003).sendToTarget();
        settle(100);
        assertEquals(5960, item.progressBar.getProgress());
    }

    @Test
    public void aDragWhilePlayingKeepsTheBarWhereItWasLeft() throws Exception {
        VideoItemEditActivity item = firstClipEditor(CourtClipEditTest.editorWithTwoClips(backend, "13900022006", 6000));
        item.handler.obtainMessage(1001).sendToTarget();
        settle(100);
        // one second in, two progress notices are still on their way when a finger drags the bar
        HashMap<String, Integer> at = new HashMap<>();
        at.put("currentSec", 1000000);
        at.put("totalSec", 5960000);
        at.put("chunkIndex", 0);
        at.put("currentChunkSec", 1000000);
        item.handler.obtainMessage(1002, at).sendToTarget();
        item.handler.obtainMessage(1002, at).sendToTarget();
        SeekBar bar = item.progressBar;
        assertTrue(bar.isShown() && bar.getWidth() > 0);
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, y, 0));
        int ms = bar.getProgress();
        assertTrue(String.valueOf(ms), ms > 3000);
        String time = item.currentTimeText.getText().toString();
        assertEquals("00:0" + ms / 1000, time);
        settle(300);
        // the bar and its time stay where the finger left them
        assertEquals(ms, bar.getProgress());
        assertEquals(time, item.currentTimeText.getText().toString());
    }

    /** Taps the word WORD that ITEM shows in its tab row, where a finger would. */
    private static void tapTab(VideoItemEditActivity item, String word) {
        ViewGroup tabs = item.tabContainer;
        View shown = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View title = ((ViewGroup) tabs.getChildAt(i)).getChildAt(1);
            if (word.equals(((TextView) title).getText().toString())) shown = title;
        }
        assertTrue(word, shown != null && shown.isShown() && shown.getHeight() > 0);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        tap(item.getWindow().getDecorView(), at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f);
    }

    @Test
    public void theFilterSizeAndTextTabsOpenTheirPanels() throws Exception {
        VideoItemEditActivity item = firstClipEditor(CourtClipEditTest.editorWithTwoClips(backend, "13900022007", 6000));
        // 滤镜: the filters with their names, and the toggle that applies one to every clip
        tapTab(item, "滤镜");
        settle(500);
        RecyclerView filters = item.filterTool.filterRecycler;
        assertTrue(filters.isShown() && filters.getHeight() > 0);
        assertEquals(4, filters.getAdapter().getItemCount());
        assertTrue(filters.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
        assertTrue(item.filterTool.toggleText.isShown() && item.filterTool.toggleText.getHeight() > 0);
        save(item, "video-11-filter");
        // 尺寸: the clip's frames, with the toggle for a picture in the middle
        tapTab(item, "尺寸");
        settle(500);
        assertTrue(item.sizeTool.zoomContainer.isShown() && item.sizeTool.zoomContainer.getChildCount() > 1);
        assertTrue(item.sizeTool.toggleText.isShown() && item.sizeTool.toggleText.getHeight() > 0);
        save(item, "video-11-size");
        // 文字: the text's time on the clip's frames, and its style and font tabs
        tapTab(item, "文字");
        settle(500);
        assertTrue(item.textTool.tabStyle.isShown() && item.textTool.tabStyle.getHeight() > 0);
        assertTrue(item.textTool.colorList.getChildCount() > 0 && item.textTool.colorList.getChildAt(0).getHeight() > 0);
        assertTrue(item.textTool.timelineView.isShown() && item.textTool.timelineView.getChildCount() > 1);
        assertEquals("00:00", item.textTool.startTimeText.getText().toString());
        assertEquals("00:05", item.textTool.endTimeText.getText().toString());
        save(item, "video-11-text");
    }
}
