package com.zallenia.reee.video;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.SelectFileActivity;
import com.jaltetra.videoedit.VideoEditActivity;
import com.jaltetra.videoedit.View.AudioRecordWave;
import com.jaltetra.videoedit.View.CutScrollLayout.ReeeScrollLayout;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.view.LocalUpload;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.timeline.model.Chunk;
import app.timeline.typeset.TrackItemSize;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's decorate panels beside the filters: the transition between two clips, and slow motion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecoratePanelsTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void setUp() {
        VideoMakingTest.phone();
    }

    private VideoEditActivity editor(String phone) throws Exception {
        return editor(phone, false);
    }

    /**
     * Logs in, picks the two videos on the device (and a third of 4 s when THREE) from the upload
     * button's gallery entry, and opens the editor.
     */
    private VideoEditActivity editor(String phone, boolean three) throws Exception {
        VideoMakingTest.putVideo("first.mp4", 3000);
        VideoMakingTest.putVideo("second.mp4", 2000);
        if (three) VideoMakingTest.putVideo("third.mp4", 4000);
        backend.register(phone, "decorate-17");
        MainActivity main = AppRun.loginToMain(phone, "decorate-17");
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
        if (three) videos.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.findViewById(R.id.tv_complete).performClick();
        settle(1500);
        VideoEditActivity editor = open(VideoEditActivity.class, next(picker));
        settle(3000);
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);
        // the clips and the tail clip, 3 + 2 (+ 4) + 2 seconds
        assertEquals(three ? "00:11" : "00:07", totalTime(editor));
        return editor;
    }

    private static String totalTime(VideoEditActivity editor) {
        return ((TextView) editor.findViewById(R.id.tv_total_time)).getText().toString();
    }

    /** A finger put down on the view and moved by DX before it lifts, as the window delivers it. */
    private static void touch(Activity activity, View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Opens the transition panel from the marker between the first and the second clip. */
    private RecyclerView openTransitions(VideoEditActivity editor) throws Exception {
        ViewGroup markers = editor.scrollProgressView.transitionLayer;
        touch(editor, markers.getChildAt(0), 0);
        settle(800);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.transition_layout).getVisibility());
        return editor.findViewById(R.id.transitionList);
    }

    @Test
    public void transitionBetweenTwoClips() throws Exception {
        VideoEditActivity editor = editor("13900024101");
        // The first clip is chosen as the editor opens; tapping it again lets it go, and the markers
        // between the clips show: one between the two videos, one before the tail.
        RecyclerView clips = editor.findViewById(R.id.rv_list);
        clips.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(500);
        ViewGroup markers = editor.scrollProgressView.transitionLayer;
        assertEquals(View.VISIBLE, markers.getVisibility());
        assertEquals(2, markers.getChildCount());

        RecyclerView styles = openTransitions(editor);
        // none, dissolve, fade through black, fade through white
        assertEquals(4, styles.getAdapter().getItemCount());
        save(editor, "video-8-transitions");
        // fade through black, by mistake: the second clip starts a second early, over the first
        styles.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(1500);
        Chunk second = editor.videoEffect.getChunk(1);
        assertEquals(TransitionStyle.VNITransitionTypeBlackFade, second.getTransitionStyle());
        assertEquals("00:06", totalTime(editor));
        // cancelling gives the clip back the cut it had
        editor.findViewById(R.id.transition_cancel).performClick();
        settle(1500);
        assertEquals(TransitionStyle.VNITransitionTypeNone, second.getTransitionStyle());
        assertEquals("00:07", totalTime(editor));

        styles = openTransitions(editor);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(1500);
        editor.findViewById(R.id.bottom_next_btn).performClick();
        settle(1500);
        // confirming gives every cut the dissolve; each of the 1 s blends overlaps two clips,
        // which the exporter draws into one another
        assertEquals(TransitionStyle.VNITransitionTypeCrossDissolve, editor.videoEffect.getChunk(1).getTransitionStyle());
        assertEquals(TransitionStyle.VNITransitionTypeCrossDissolve, editor.videoEffect.getChunk(2).getTransitionStyle());
        assertEquals(2.0, editor.videoEffect.getChunk(1).getStartTime().getSecond(), 0.01);
        assertEquals("00:05", totalTime(editor));
        save(editor, "video-8-transitions-set");
    }

    @Test
    public void slowMotionOnAClip() throws Exception {
        VideoEditActivity editor = editor("13900024102");
        // the clip menu of the first clip, which the editor opens on
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cut_panel).getVisibility());
        editor.findViewById(R.id.speed_btn).performClick();
        settle(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.speed_panel).getVisibility());
        TextView speed = editor.findViewById(R.id.speedLabel);
        // dragged past the slow end of the slider, the speed stops at its slowest
        touch(editor, editor.findViewById(R.id.speedPadding), -2000);
        settle(300);
        assertEquals("0.5x", speed.getText().toString());
        save(editor, "video-8-slow-motion");
        editor.findViewById(R.id.bottom_next_btn).performClick();
        settle(2000);
        // the project keeps how much longer the clip lasts; its 3 s now play in 6
        assertEquals(2.0f, editor.videoEffect.getProject().getEffects().get(0).getSpeed(), 0.01f);
        assertEquals(1.0f, editor.videoEffect.getProject().getEffects().get(1).getSpeed(), 0.01f);
        assertEquals("0.5X", ((TextView) editor.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("00:10", totalTime(editor));
    }

    /** A finger held on the view until it is picked up, then moved by DX in steps before it lifts. */
    private static void holdAndDrag(Activity activity, View view, float dx) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(800);
        for (int step = 1; step <= 6; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 6, y, 0));
            settle(150);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        settle(500);
    }

    @Test
    public void volumeOrderAndDeleteOfThreeClips() throws Exception {
        VideoEditActivity editor = editor("13900024103", true);
        RecyclerView tabs = editor.findViewById(R.id.bottom_tab_bar);
        // 音量: the slider starts full; three tenths of the track to the left leave 70%
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle(800);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.volume_panel).getVisibility());
        TextView volume = editor.findViewById(R.id.volume_label);
        touch(editor, editor.findViewById(R.id.touch_handle), -0.3f * editor.mVideoOperationLayout.volumeLayout.trackWidth);
        settle(300);
        assertEquals("70%", volume.getText().toString());
        save(editor, "video-8-volume");
        editor.findViewById(R.id.bottom_next_btn).performClick();
        settle(1000);
        assertEquals(0.7f, editor.videoEffect.getProject().getVolume(), 0.01f);

        // 排序: a cell a clip, with its length; the first, held and dragged past the others, goes last
        tabs.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle(800);
        RecyclerView cells = editor.findViewById(R.id.adjust_order_chunks_recycler);
        assertEquals(3, cells.getAdapter().getItemCount());
        View first = cells.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(first.getWidth() > 0 && first.getWidth() < cells.getWidth() / 3);
        String[] lengths = {"00:03", "00:02", "00:04"};
        for (int i = 0; i < 3; i++) {
            assertEquals(lengths[i], ((TextView) cells.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.adjust_chunks_order_duration)).getText().toString());
        }
        save(editor, "video-8-order");
        holdAndDrag(editor, first, first.getWidth() * 2.6f);
        editor.findViewById(R.id.bottom_next_btn).performClick();
        settle(2000);
        assertTrue(editor.videoEffect.getChunk(0).getFilePath().endsWith("second.mp4"));
        assertTrue(editor.videoEffect.getChunk(1).getFilePath().endsWith("third.mp4"));
        assertTrue(editor.videoEffect.getChunk(2).getFilePath().endsWith("first.mp4"));

        // 删除: the second clip's menu, whose controls all lie on the screen; the clip goes
        RecyclerView clips = editor.findViewById(R.id.rv_list);
        clips.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(800);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cut_panel).getVisibility());
        int screen = editor.getWindow().getDecorView().getWidth();
        for (int id : new int[]{R.id.delete_chunk_btn, R.id.delete_confirm, R.id.delete_cancel, R.id.add_volume_btn}) {
            View control = editor.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.getWidth() > 0 && at[0] >= 0 && at[0] + control.getWidth() <= screen);
        }
        save(editor, "video-8-clip-menu");
        editor.findViewById(R.id.delete_chunk_btn).performClick();
        settle(1500);
        assertEquals(3, editor.videoEffect.getChunks().size());
        assertTrue(editor.videoEffect.getChunk(1).getFilePath().endsWith("first.mp4"));
        assertEquals("00:07", totalTime(editor));
    }

    /** The recorded wave cut into two segments of the same width keeps the bars of both, in order. */
    @Test
    public void aWaveCutIntoTwoEqualSegmentsKeepsBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordWave wave = new AudioRecordWave(activity);
        List<Short> samples = new ArrayList<>();
        for (int i = 0; i < 80; i++) samples.add((short) (i * 10));
        List<TrackItemSize> segments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TrackItemSize segment = new TrackItemSize();
            segment.width = 40 * wave.lineWidth;
            segments.add(segment);
        }
        wave.setmRecDataList(segments, 1, samples, 80 * wave.lineWidth);
        List<Short> bars = new ArrayList<>();
        for (List<Short> segment : wave.waveByWidth.values()) bars.addAll(segment);
        assertEquals(80, bars.size());
        assertEquals(0, (int) bars.get(0));
        assertEquals(400, (int) bars.get(40));
    }

    /** A timeline flung by the finger tells its listener where it comes to rest; playback moves it again after. */
    @Test
    public void aFlungTimelineReportsWhereItStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReeeScrollLayout timeline = new ReeeScrollLayout(activity);
        HorizontalScrollView scroll = timeline.scrollView;
        View strip = new View(activity);
        strip.setMinimumWidth(5000);
        scroll.addView(strip, new ViewGroup.LayoutParams(5000, 100));
        activity.setContentView(timeline);
        settle(100);
        List<Integer> told = new ArrayList<>();
        timeline.setOnScrollChangeListener((v, x, y, oldX, oldY) -> told.add(x));
        float y = scroll.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
        int lifted = scroll.getScrollX();
        // the fling carries it on: each frame's draw calls computeScroll, which moves it a step
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        settle(300);
        assertTrue(scroll.getScrollX() > lifted + 500);
        assertEquals(scroll.getScrollX(), (int) told.get(told.size() - 1));
        timeline.setChangeCurrentProgress(50);
        assertEquals(50, scroll.getScrollX());
    }
}
