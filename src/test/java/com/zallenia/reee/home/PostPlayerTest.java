/*
 * Checks the two video players against the local backend in Robolectric: the one on a post's page,
 * with full-screen drags, and the one a tag's list plays inside a row. Both tests reach the tag's
 * list the same way, through the user's own 动态 and the tag of his one post. Touches are sent as
 * raw MotionEvents so the player's gesture handling decides which dialog to show. The drag leaves
 * the finger down so the dialog can be checked, and a separate up touch then ends it.
 */
package com.zallenia.reee.home;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.player.ijkplayer.PostListPlayer;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.user.TokenStore;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The player of a post's page and the one a tag's list plays its rows in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostPlayerTest {

    private static final String PHONE = "13900004301";
    private static final String PASSWORD = "player-43";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** 我的 → 动态 → the tag of the user's post → the tag's list. */
    private HotTagActivity tagList() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.server.addPost(PHONE, "边路突破", 1280, 720, "过人");
        // Clearing saved tokens makes loginToMain go through a fresh login.
        TokenStore.clearTokens();
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        // radio_more is the 我的 tab; my_dynamic on it opens the user's own posts.
        main.findViewById(R.id.radio_more).performClick();
        settle(1000);
        main.findViewById(R.id.my_dynamic).performClick();
        MyDynamicActivity posts = AppRun.open(MyDynamicActivity.class, AppRun.next(main));
        TextView text = posts.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_introduction);
        assertEquals("边路突破 #过人#", text.getText().toString());
        assertTrue(text.isShown() && text.getHeight() > 0);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        HotTagActivity tag = AppRun.open(HotTagActivity.class, AppRun.next(posts));
        settle(1000);
        return tag;
    }

    private static void shownWithSize(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys. The event is recycled after
        // dispatch, as obtained events are pooled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags on the view from (x, y) by (dx, dy) and leaves the finger down; returns the dialog the drag shows. */
    private static Dialog drag(View view, float x, float y, float dx, float dy) throws Exception {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        settle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPostsPagePlaysInItsPlayerAndDragsInFullScreenShowTheirDialogs() throws Exception {
        HotTagActivity tag = tagList();
        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        shownWithSize(row);
        row.performClick();
        PlayDetailActivity page = AppRun.open(PlayDetailActivity.class, AppRun.next(tag));
        settle(1000);
        save(page, "post-player");
        ReeeIjkplayer player = page.mVideoPlayer;
        shownWithSize(player.mVideoView);
        // The video view fills the player's full height.
        assertEquals(player.getHeight(), player.mVideoView.getHeight());
        shownWithSize(player.bottomLayout);
        assertEquals("00:00", player.mTvCurrentTime.getText().toString());
        shownWithSize(player.mTvTotalTime);
        shownWithSize(player.seekBar);

        // full screen, then a drag across seeks with the time shown, and one up the right half sets the volume
        shownWithSize(player.fullscreenButton);
        assertEquals("全屏", player.fullscreenButton.getContentDescription().toString());
        player.fullscreenButton.performClick();
        settle(500);
        assertTrue(player.isIfCurrentIsFullscreen());
        save(page, "post-player-full-screen");
        shownWithSize(player.mVideoView);
        int w = player.mVideoView.getWidth();
        int h = player.mVideoView.getHeight();
        // Starts at a quarter of the width and mid-height and moves 200 px right with no vertical
        // change: a sideways drag, which seeks.
        Dialog seeking = drag(player.mVideoView, w / 4f, h / 2f, 200, 0);
        assertTrue(seeking.isShowing());
        save(seeking, "post-player-seek-dialog");
        TextView duration = seeking.findViewById(R.id.tv_duration);
        // The total after the slash reads 00:00 here, as does the current time asserted above.
        assertEquals(" / 00:00", duration.getText().toString());
        shownWithSize(duration);
        shownWithSize(seeking.findViewById(R.id.duration_progressbar));
        // Lifting the finger ends the drag and closes the seek dialog.
        touch(player.mVideoView, MotionEvent.ACTION_UP, w / 4f + 200, h / 2f);
        assertTrue(!seeking.isShowing());

        // Starts at three quarters of the width, in the right half, and moves 200 px up: an upward
        // drag there sets the volume.
        Dialog volume = drag(player.mVideoView, w * 3 / 4f, h / 2f, 0, -200);
        assertTrue(volume.isShowing());
        save(volume, "post-player-volume-dialog");
        shownWithSize(volume.findViewById(R.id.volume_progressbar));
        touch(player.mVideoView, MotionEvent.ACTION_UP, w * 3 / 4f, h / 2f - 200);
        assertTrue(!volume.isShowing());
    }

    @Test
    public void aTagRowsPlayShowsThePlayerInTheRow() throws Exception {
        HotTagActivity tag = tagList();
        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        View play = row.findViewById(R.id.play_btn);
        shownWithSize(play);
        play.performClick();
        settle(500);
        save(tag, "tag-row-player");
        PostListPlayer player = tag.mAdapter.mVideoPlayer;
        // Playing a row moves the adapter's one player into that row's play_father_layout, so a
        // row plays in place, not on a new screen.
        assertTrue(player.getParent() == row.findViewById(R.id.play_father_layout));
        shownWithSize(player);
        // the player fits the row
        assertTrue(player.getWidth() <= row.getWidth());
        shownWithSize(player.mVideoView);
        assertEquals(player.getHeight(), player.mVideoView.getHeight());
        shownWithSize(player.bottomLayout);
        shownWithSize(player.playPauseButton);
        shownWithSize(player.startButton);
        // The row's play button hides once its player takes over.
        assertEquals(View.GONE, play.getVisibility());
    }
}
