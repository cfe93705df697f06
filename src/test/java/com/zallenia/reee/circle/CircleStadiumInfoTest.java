/*
 * Drives the stadium info page reached from the circle tab's 详情 link and the comment flow behind
 * it, under Robolectric with native graphics. Each test seeds a stadium, a circle on it and a
 * manager account on backend.server, then logs in through CircleManageTest.circleTab. Pages are
 * opened from the intent each click starts, read back with next and open. openInfo and sendComment
 * hold the steps the tests share. Assertions check both the views on screen and what
 * backend.server.received logged, across the info header, refusal of an empty comment,
 * newest-first listing, recreation after a turn, leaving the app mid-send and a failed photo
 * upload.
 */
package com.zallenia.reee.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.SendCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.account.AvatarTest.photo;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stadium's info and comments, from the circle tab's 详情: its introduction, and comments
 * published through SendCommentActivity listed newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleStadiumInfoTest {

    private static final String MANAGER = "13900013010";
    private static final String PASSWORD = "circle-13h";

    /**
     * A JUnit rule on an instance field, so each test method gets its own backend and its received
     * logs start empty; the exact request counts asserted below rely on that.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Taps tv_more_info on the main screen and opens DorroLixInfoActivity from the intent that tap
     * started. The settle before returning gives the page's stadium request time to be answered,
     * so callers can read its fields at once. Each call builds a new instance, which is how the
     * first test sees comments posted after the earlier page was opened.
     */
    private DorroLixInfoActivity openInfo(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_more_info).performClick();
        DorroLixInfoActivity info = open(DorroLixInfoActivity.class, next(main));
        settle(800);
        return info;
    }

    /**
     * Publishes one comment the way a user does and checks it went through: the 评论成功 toast and the
     * send screen finishing together mark success. content must not be empty, since an empty input
     * is refused with another toast and would fail the assertion here.
     */
    private void sendComment(DorroLixInfoActivity info, String content) throws Exception {
        info.findViewById(R.id.publish_comment_btn).performClick();
        SendCommentActivity send = open(SendCommentActivity.class, next(info));
        ((EditText) send.findViewById(R.id.content_input)).setText(content);
        send.findViewById(R.id.submit_button).performClick();
        settle(2000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
    }

    @Test
    public void stadiumInfoAndCommentsPublished() throws Exception {
        // The stadium is created first because addCircle takes its map; register comes before
        // addManager so the account exists when it is tied to the circle.
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);

        DorroLixInfoActivity info = openInfo(main);
        View page = info.getWindow().getDecorView();
        assertEquals("球场信息", text(page, R.id.page_title_text));
        assertEquals("湾区球场", text(page, R.id.tv_arena_name));
        // The hours are not among addStadium's arguments; the page shows what the info answer
        // carries for them.
        assertEquals("09:00-22:00", text(page, R.id.tv_banking_hours));
        // The first logged info request must carry the seeded stadium's id, tying the page to the
        // stadium of the manager's circle.
        assertEquals(stadium.get("id"), backend.server.received("/v2/stadium/info").get(0).get("stadiumId"));
        save(info, "circle-12-info");

        // An empty comment is refused before anything is sent.
        info.findViewById(R.id.publish_comment_btn).performClick();
        // The empty attempt opens its own send screen, and the refusal toast is read straight
        // after the click, before any request could be answered.
        SendCommentActivity empty = open(SendCommentActivity.class, next(info));
        empty.findViewById(R.id.submit_button).performClick();
        assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
        save(empty, "circle-12-send-comment");
        settle(100);

        sendComment(info, "场地平整，灯光很亮");
        sendComment(info, "更衣室有点小");
        // Two requests, not three: the empty attempt sent nothing.
        assertEquals(2, backend.server.received("/api/appraise/send").size());

        // A second openInfo makes a fresh page; ViewPager page 1 is the comment list, and rows
        // come back newest first, so 更衣室有点小, written last, sits at position 0.
        DorroLixInfoActivity again = openInfo(main);
        ((ViewPager) again.findViewById(R.id.ball_circle_view_pager)).setCurrentItem(1);
        settle(1500);
        RecyclerView comments = again.findViewById(R.id.rcv);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("更衣室有点小", text(row(comments, 0), R.id.content));
        assertEquals("场地平整，灯光很亮", text(row(comments, 1), R.id.content));
        save(again, "circle-12-comments");
    }

    @Test
    public void aCommentIsStillPublishedAfterTheScreenTurns() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);
        main.findViewById(R.id.tv_more_info).performClick();
        // Built through Robolectric.buildActivity rather than open so the ActivityController is
        // kept, which the recreate below needs.
        ActivityController<DorroLixInfoActivity> shown = Robolectric.buildActivity(DorroLixInfoActivity.class, next(main)).setup();
        settle(800);

        // the phone turns: the screen is made again from its saved state
        shown.recreate();
        settle(800);
        DorroLixInfoActivity info = shown.get();
        ((ViewPager) info.findViewById(R.id.ball_circle_view_pager)).setCurrentItem(1);
        settle(500);
        View publish = info.findViewById(R.id.publish_comment_btn);
        // isShown plus a non-zero height checks the button is visible and laid out after
        // recreation, not merely present in the view tree.
        assertTrue(publish.isShown() && publish.getHeight() > 0);
        save(info, "circle-12-turned");
        sendComment(info, "场地平整，灯光很亮");
    }

    @Test
    public void aCommentIsStillPublishedWhenTheUserSwitchesAwayWhileItIsSent() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        DorroLixInfoActivity info = openInfo(CircleManageTest.circleTab(MANAGER, PASSWORD));
        TextView publish = info.findViewById(R.id.publish_comment_btn);
        assertTrue(publish.isShown() && publish.getHeight() > 0);
        assertEquals(info.getString(R.string.circle_publish_comment), publish.getText().toString());
        publish.performClick();
        // Kept as an ActivityController so the send screen can be paused, stopped and restarted
        // around the submit that is still in flight.
        ActivityController<SendCommentActivity> send = Robolectric.buildActivity(SendCommentActivity.class, next(info)).setup();
        settle(800);
        ((EditText) send.get().findViewById(R.id.content_input)).setText("场地平整，灯光很亮");
        TextView submit = send.get().findViewById(R.id.submit_button);
        assertTrue(submit.isShown() && submit.getHeight() > 0);
        assertEquals("发表", submit.getText().toString());
        submit.performClick();

        // the user switches to another app at once, and comes back
        send.pause().stop();
        // The settle runs while the screen is stopped; the toast and finishing checked after
        // resume show the answer was still handled.
        settle(2000);
        send.restart().resume();
        settle(200);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.get().isFinishing());
    }

    @Test
    public void aCommentWhosePhotoFailsToUploadIsNotSent() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        DorroLixInfoActivity info = openInfo(CircleManageTest.circleTab(MANAGER, PASSWORD));
        info.findViewById(R.id.publish_comment_btn).performClick();
        SendCommentActivity send = open(SendCommentActivity.class, next(info));
        ((EditText) send.findViewById(R.id.content_input)).setText("场地平整，灯光很亮");

        // a photo from the album, picked as the add tile's dialog starts the pick (that dialog's
        // layout lacks its entries)
        Uri picked = Uri.fromFile(new File(photo("pitch.png", 0xFF2E7D32)));
        // startPickImage is called directly, and receiveResult hands the picked file back with
        // RESULT_OK on the intent that call started.
        SendCommentActivity.startPickImage(send);
        shadowOf(send).receiveResult(next(send), Activity.RESULT_OK, new Intent().setData(picked));
        // Two items: the picked photo plus the add tile.
        assertEquals(2, ((RecyclerView) send.findViewById(R.id.image_list)).getAdapter().getItemCount());

        // the storage service fails: the comment is not sent without its photo
        backend.server.failUploads();
        send.findViewById(R.id.submit_button).performClick();
        settle(3000);
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        // The send screen stays open and no appraise request was logged, so the failed upload
        // stopped the comment before it was sent.
        assertFalse(send.isFinishing());
        assertTrue(backend.server.received("/api/appraise/send").isEmpty());
    }
}
