/*
 * Checks the notice-count path from the backend to the badges on the main screen. Logging in
 * starts PollingService, and each poll posts to the count path. The counts land in SharedPrefs
 * under keys such as comment, commend and msgsystem, and the main screen shows badges and dots
 * from them. Other users act through send, which logs in over raw HTTP and carries the token in a
 * header, so their comments, likes, follows and replies reach the server as events the logged-in
 * app did not make. Every manual poll clears the static isFetchingNotice flag before calling
 * getNoticeCount. The tests then open the screens that read the items and poll again.
 */
package com.zallenia.reee.push;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.CommentActivity;
import com.zallenia.reee.activity.FeedbackActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MessageActivity;
import com.zallenia.reee.activity.MyConcernActivity;
import com.zallenia.reee.activity.SystemNewsActivity;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.service.PollingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.SharedPrefs;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice counts the polling service fetches, and the badges they show on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeCountTest {

    /**
     * A fresh backend server for each test: the accounts, posts and per-path request logs used
     * below are all read and written through this rule.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Another user's app: a JSON request with that user's token; answers the reply's JSON. */
    public static JsonObject send(BackendStandIn server, String token, String path, String json) throws Exception {
        // The request goes to the server's base URL joined with the path, as a POST whose body is
        // the JSON string encoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Login calls pass a null token and send no token header; every later call carries the
        // token the login returned.
        if (token != null) c.setRequestProperty("token", token);
        // Closing the output stream finishes the request body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a rejected request fails the test
        // instead of returning an error body.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        // The reply must be a JSON object; an array or a bare value makes getAsJsonObject throw.
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /**
     * Registers another account with a fixed password and logs it in over raw HTTP, returning the
     * body.token of the reply for later send calls.
     */
    private String otherUser(String phone) throws Exception {
        backend.register(phone, "other1");
        return send(backend.server, null, "/v2/auth/login", "{\"account\":\"" + phone + "\",\"password\":\"other1\"}")
                .getAsJsonObject("body").get("token").getAsString();
    }

    @Test
    public void newsShowsAsCountsUntilRead() throws Exception {
        backend.register("13900018021", "notice1");
        MainActivity main = AppRun.loginToMain("13900018021", "notice1");
        // The login must have started a service, and it must be PollingService;
        // getNextStartedService takes the first service intent still queued on the activity's
        // shadow.
        Intent started = shadowOf(main).getNextStartedService();
        assertNotNull(started);
        assertEquals(PollingService.class.getName(), started.getComponent().getClassName());

        // nothing yet: the first poll leaves the counts and the badge alone
        PollingService service = Robolectric.buildService(PollingService.class, started).create().get();
        // Gives the service's first poll time to reach the server and return.
        AppRun.settle(1500);
        // At least one count request arrived, but with nothing new every count stays 0 and the
        // bottom badge stays invisible.
        assertTrue(backend.server.received("/api/notice/count").size() >= 1);
        assertEquals(0, SharedPrefs.getInstance().getInt("comment"));
        assertEquals(View.INVISIBLE, MainActivity.getBottomView(main).getVisibility());

        // Both posts belong to the logged-in user, so the comments and likes on them count for
        // this user.
        Map<String, Object> first = backend.server.addPost("13900018021", "周末友谊赛", 720, 1280);
        Map<String, Object> second = backend.server.addPost("13900018021", "点球大战", 720, 1280);
        String b = otherUser("13900018022");
        String c = otherUser("13900018023");
        // Three comments in all, two through /api/comment/add and one through /v2/comment/publish,
        // which is where the expected comment count of 3 comes from.
        send(backend.server, b, "/api/comment/add", "{\"post\":\"" + first.get("id") + "\",\"content\":\"好球\"}");
        send(backend.server, c, "/api/comment/add", "{\"post\":\"" + second.get("id") + "\",\"content\":\"漂亮\"}");
        send(backend.server, c, "/v2/comment/publish", "{\"type\":\"post\",\"paramId\":\"" + first.get("id") + "\",\"content\":\"再来\"}");
        // A single like on the second post, hence commend 1 below.
        send(backend.server, b, "/v2/post/commend", "{\"id\":\"" + second.get("id") + "\",\"count\":1}");
        // Both other users follow the logged-in user, whose id is taken from the userId of that
        // user's own post.
        send(backend.server, b, "/api/concern/add", "{\"follow\":\"" + first.get("userId") + "\"}");
        send(backend.server, c, "/api/concern/add", "{\"follow\":\"" + first.get("userId") + "\"}");
        // One system news item, hence msgsystem 1 below.
        backend.server.addSystemNews("球场周末开放", 0, "");
        // the user follows the one who liked, who then posts: news on the timeline
        AppModule.getInstance().getHttps().addConcern((String) backend.server.addPost("13900018022", "热身", 720, 1280).get("userId"));
        backend.server.addPost("13900018022", "任意球", 720, 1280);

        // Clears the flag and calls getNoticeCount directly, so the test does not wait for the
        // service's own schedule.
        PollingService.isFetchingNotice = false;
        PollingService.getNoticeCount();
        AppRun.settle(1500);
        // Expected values follow from the events above: comment 3 (2 adds plus 1 publish), commend
        // 1 and msgsystem 1.
        assertEquals(3, SharedPrefs.getInstance().getInt("comment"));
        assertEquals(1, SharedPrefs.getInstance().getInt("commend"));
        assertEquals(1, SharedPrefs.getInstance().getInt("msgsystem"));
        // Both badge views and both dot flags must be on after counts above zero.
        assertEquals(View.VISIBLE, MainActivity.getBottomView(main).getVisibility());
        assertEquals(View.VISIBLE, MainActivity.getSecondaryView(main).getVisibility());
        assertTrue(main.dotShown);
        assertTrue(main.dotShownAlt);
        AppRun.save(main, "notice_counts");

        // the news dots leave the tab bar to the finger: a touch on 我的 switches to it
        RadioButton mine = main.findViewById(R.id.radio_more);
        // The centre of the tab button in window coordinates: its window location plus half its
        // width and height.
        int[] at = new int[2];
        mine.getLocationInWindow(at);
        float x = at[0] + mine.getWidth() / 2f, y = at[1] + mine.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up go through the decor view rather than to the button itself, so any badge
        // or dot drawn over the tab bar would take the touch first. The up comes 80 ms after the
        // down, well inside the long-press timeout, so the pair is a tap.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle(1000);
        assertTrue(mine.isChecked());
        // The tab reached by that touch is page index 3 of the pager.
        assertEquals(3, MainActivity.pager.getCurrentItem());

        // 消息 shows the counts; reading the comments, likes and system news leaves nothing new
        main.findViewById(R.id.message_layout).performClick();
        MessageActivity messages = AppRun.open(MessageActivity.class, AppRun.next(main));
        assertEquals("3", ((TextView) messages.findViewById(R.id.tv_comment_count)).getText().toString());
        // Opening the comment, like and system-news lists is the reading that the next poll must
        // reflect.
        messages.findViewById(R.id.comment_layout).performClick();
        AppRun.open(CommentActivity.class, AppRun.next(messages));
        messages.findViewById(R.id.zan_layout).performClick();
        AppRun.open(CommentActivity.class, AppRun.next(messages));
        messages.findViewById(R.id.system_layout).performClick();
        AppRun.open(SystemNewsActivity.class, AppRun.next(messages));
        // After that poll all three stored counts have fallen back to 0.
        PollingService.isFetchingNotice = false;
        PollingService.getNoticeCount();
        AppRun.settle(1500);
        assertEquals(0, SharedPrefs.getInstance().getInt("comment"));
        assertEquals(0, SharedPrefs.getInstance().getInt("commend"));
        assertEquals(0, SharedPrefs.getInstance().getInt("msgsystem"));
        // A service built with Robolectric.buildService is not destroyed by the runner, so the
        // test ends it itself.
        service.onDestroy();
    }

    /** The polling service fetches the counts again. */
    private static void poll() throws InterruptedException {
        // Clears the flag, fetches the counts and waits 1500 ms for the reply to be applied.
        PollingService.isFetchingNotice = false;
        PollingService.getNoticeCount();
        AppRun.settle(1500);
    }

    @Test
    public void newFansShowUntilTheFansListIsOpened() throws Exception {
        backend.register("13900018031", "notice3");
        // Logs in over raw HTTP only to read this user's own id from body.user.id, which the
        // follow requests below need.
        String me = send(backend.server, null, "/v2/auth/login", "{\"account\":\"13900018031\",\"password\":\"notice3\"}")
                .getAsJsonObject("body").getAsJsonObject("user").get("id").getAsString();
        MainActivity main = AppRun.loginToMain("13900018031", "notice3");
        PollingService service = Robolectric.buildService(PollingService.class, shadowOf(main).getNextStartedService()).create().get();
        // Switches to the 我的 tab, which holds the share_tips view that shows a new follower.
        main.findViewById(R.id.radio_more).performClick();
        AppRun.settle(1000);
        View tip = main.findViewById(R.id.share_tips);

        // One follower arrives, and a poll makes both the tip and the bottom badge visible.
        send(backend.server, otherUser("13900018032"), "/api/concern/add", "{\"follow\":\"" + me + "\"}");
        poll();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.getBottomView(main).getVisibility());
        AppRun.save(main, "notice_new_fan");

        // 粉丝 lists the fan; after that the fan is no longer new
        main.findViewById(R.id.my_share).performClick();
        MyConcernActivity fans = AppRun.open(MyConcernActivity.class, AppRun.next(main));
        // The fans screen lists exactly that one follower.
        assertEquals(1, ((RecyclerView) fans.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // After the list was opened, the poll hides the tip as GONE, taking it out of the layout,
        // while the bottom badge only turns INVISIBLE.
        poll();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.getBottomView(main).getVisibility());

        // a new follower brings the tip back
        send(backend.server, otherUser("13900018033"), "/api/concern/add", "{\"follow\":\"" + me + "\"}");
        poll();
        assertEquals(View.VISIBLE, tip.getVisibility());
        service.onDestroy();
    }

    @Test
    public void feedbackReplyIsCountedUntilTheConversationIsOpened() throws Exception {
        backend.register("13900018041", "notice4");
        MainActivity main = AppRun.loginToMain("13900018041", "notice4");
        PollingService service = Robolectric.buildService(PollingService.class, shadowOf(main).getNextStartedService()).create().get();
        main.findViewById(R.id.radio_more).performClick();
        AppRun.settle(1000);
        // The feedback is sent through the app's own HTTP client; the server then adds a reply for
        // this account.
        AppModule.getInstance().getHttps().sendFeedBack("2", "13900018041", "15", "Pixel", "Google", "1.0.0", "回放加载太慢");
        backend.server.addFeedbackReply("13900018041", "已优化回放加载，请更新后再试");

        poll();
        // After a poll the feedback row shows the count 1.
        TextView count = main.findViewById(R.id.feedback_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        View row = main.findViewById(R.id.feedback);
        // With immediate set to true, the row's parents scroll to bring the whole row on screen at
        // once, without animation.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppRun.save(main, "notice_feedback_reply");

        // 意见反馈 shows the reply in the conversation; after that it is no longer counted
        row.performClick();
        FeedbackActivity feedback = AppRun.open(FeedbackActivity.class, AppRun.next(main));
        ListView list = feedback.findViewById(R.id.hot_chat_prize_lv);
        // The conversation has three rows, and the reply is the third and last one.
        assertEquals(3, list.getCount());
        View reply = list.getAdapter().getView(2, null, list);
        assertEquals("已优化回放加载，请更新后再试", ((TextView) reply.findViewById(R.id.moment_message_textView)).getText().toString());
        // The reply row shows the sender label 产品经理.
        assertEquals("产品经理", ((TextView) reply.findViewById(R.id.className)).getText().toString());
        AppRun.save(feedback, "notice_feedback_conversation");
        poll();
        // Once the conversation has been opened, the next poll hides the count.
        assertEquals(View.GONE, count.getVisibility());
        service.onDestroy();
    }
}
