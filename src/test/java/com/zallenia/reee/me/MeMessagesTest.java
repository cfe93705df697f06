/*
 * Exercises the Me tab's message, record and appraisal screens against the backend rule, seeding
 * data either by raw HTTP from a second account or through the app's own network module.
 * otherPhone posts a body with an optional token header and returns the response text; otherToken
 * logs the second account in through it and takes body.token from the JSON. The first test seeds
 * comments, a like and notices before meTab logs in, then walks from MessageActivity to each child
 * screen with next and open. The second starts recordings on two half-courts, and the third sends
 * an appraisal and replies on its detail screen.
 */
package com.zallenia.reee.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.CommentActivity;
import com.zallenia.reee.activity.EvaluationDetailActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MessageActivity;
import com.zallenia.reee.activity.RecordDetailsActivity;
import com.zallenia.reee.activity.SystemNewsActivity;
import com.zallenia.reee.model.request.StartRecordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.Navigator;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.me.MeTabTest.meTab;
import static com.zallenia.reee.me.MeTabTest.tapRow;
import static com.zallenia.reee.me.MeTabTest.text;
import static org.junit.Assert.assertEquals;

/** The fourth tab's messages, system notices, records and an appraisal's replies, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeMessagesTest {

    /**
     * Account that every test here registers and logs in.
     */
    private static final String PHONE = "13900001502";
    private static final String PASSWORD = "me-secret-2";
    /**
     * Second account, registered only in the messages test; otherToken logs it in with the same
     * password it was registered with.
     */
    private static final String OTHER = "13900001592";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Another user's phone: a request of theirs to the server, as their app sends it; answers the JSON. */
    private String otherPhone(String path, String contentType, String body, String token) throws Exception {
        // The URL is the backend's base address plus the path, so these requests go around the
        // app's HTTP module entirely.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        // A null token sends no header, which is how the login call is made.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status HttpURLConnection.getInputStream throws IOException, so a rejected
        // request fails the test here instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The other user's token, from his login on his own phone. */
    private String otherToken() throws Exception {
        // The login answer is read as an object and body.token is taken from it; if that field is
        // missing, get returns null and getAsString throws before any comment is posted.
        return JsonParser.parseString(otherPhone("/v2/auth/login", "application/json",
                "{\"account\":\"" + OTHER + "\",\"password\":\"other-2\"}", null))
                .getAsJsonObject().getAsJsonObject("body").get("token").getAsString();
    }

    @Test
    public void messagesOpenTheSystemNoticesAndTheComments() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-2");
        // addPost returns a map whose id is the post that the comments and the like point at.
        String post = (String) backend.server.addPost(PHONE, "我的进球", 1280, 720).get("id");
        // another user comments twice on the user's post and likes it
        String token = otherToken();
        String form = "application/x-www-form-urlencoded";
        // Form bodies carry the post id and URL-encoded content; the like call further down sends
        // only the post.
        otherPhone("/api/comment/add", form, "post=" + post + "&content=" + URLEncoder.encode("好球", "UTF-8"), token);
        otherPhone("/api/comment/add", form, "post=" + post + "&content=" + URLEncoder.encode("再来一个", "UTF-8"), token);
        // One like is posted, so the 赞 screen later expects exactly one row.
        otherPhone("/api/commend/add", form, "post=" + post, token);
        // Two notices are added in this order; the later one, 新功能上线, is expected at the top of the
        // list.
        backend.server.addSystemNews("球场周末维护", 0, null);
        backend.server.addSystemNews("新功能上线", 0, null);
        // meTab runs after the seeding so that the tab's first load already sees the comments and
        // notices.
        MainActivity main = meTab(PHONE, PASSWORD);

        main.findViewById(R.id.message_layout).performClick();
        MessageActivity messages = open(MessageActivity.class, next(main));
        save(messages, "me-8-messages");
        assertEquals("消息", text(messages, R.id.title));
        // The system count badge is GONE even though two notices exist.
        assertEquals(View.GONE, messages.findViewById(R.id.tv_system_count).getVisibility());

        messages.findViewById(R.id.system_layout).performClick();
        // next(messages) is the intent MessageActivity started, and open builds that activity from
        // it.
        SystemNewsActivity news = open(SystemNewsActivity.class, next(messages));
        save(news, "me-8-system-news");
        assertEquals(2, news.mAdapter.getItemCount());
        RecyclerView list = news.findViewById(R.id.notice_rcv);
        // Row 0 is tapped before its text is read, and it holds the notice added last.
        tapRow(list, 0);
        assertEquals("新功能上线", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.content_text)).getText().toString());

        messages.findViewById(R.id.comment_layout).performClick();
        CommentActivity comments = open(CommentActivity.class, next(messages));
        save(comments, "me-8-comments");
        assertEquals("评论", text(comments, R.id.activity_title));
        RecyclerView commentList = comments.findViewById(R.id.recycler_view);
        assertEquals(2, commentList.getAdapter().getItemCount());
        tapRow(commentList, 0);
        View newest = commentList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("再来一个", ((TextView) newest.findViewById(R.id.comment_text)).getText().toString());
        // The commenter shows as 用户1592, the prefix followed by the last four digits of OTHER.
        assertEquals("用户1592", ((TextView) newest.findViewById(R.id.user_name)).getText().toString());

        // The 赞 entry opens the same CommentActivity class, titled 赞 this time, with one row for
        // the single like.
        messages.findViewById(R.id.zan_layout).performClick();
        CommentActivity likes = open(CommentActivity.class, next(messages));
        assertEquals("赞", text(likes, R.id.activity_title));
        assertEquals(1, ((RecyclerView) likes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // one more comment, then 评论 opened again: each comment shows once
        otherPhone("/api/comment/add", form, "post=" + post + "&content=" + URLEncoder.encode("好球3", "UTF-8"), token);
        // A third comment arrives after the first visit; reopening 评论 must show 3 rows with 3
        // different texts, so rows from the earlier load are not repeated.
        messages.findViewById(R.id.comment_layout).performClick();
        comments = open(CommentActivity.class, next(messages));
        save(comments, "me-8-comments-again");
        commentList = comments.findViewById(R.id.recycler_view);
        assertEquals(3, commentList.getAdapter().getItemCount());
        // Collecting the texts in a set catches a duplicate row, which would leave fewer than 3
        // entries even though the adapter count is 3.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((TextView) commentList.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.comment_text)).getText().toString());
        }
        assertEquals(3, shown.size());
    }

    @Test
    public void recordDetailsListTheUsersRecordings() throws Exception {
        backend.register(PHONE, PASSWORD);
        // One stadium with two half-courts; each court's id is what its start-record request
        // carries.
        Map<String, Object> stadium = backend.server.addStadium("星光球场", "深圳", "南山区");
        Map<String, Object> east = backend.server.addHalfCourt(stadium, "东半场", true);
        Map<String, Object> west = backend.server.addHalfCourt(stadium, "西半场", true);
        MainActivity main = meTab(PHONE, PASSWORD);
        // two recordings started, as the circle's start-record dialog sends them
        for (Map<String, Object> court : new Map[]{east, west}) {
            // Recordings start through the app's HTTP module, east first and then west, so the
            // newest row 0 is expected to be 西半场.
            AppModule.getInstance().getHttpPlus().startRecord(new TypedJsonString(new Gson().toJson(
                    new StartRecordRequest((String) court.get("id")))));
        }

        // The view with id help opens the record list.
        main.findViewById(R.id.help).performClick();
        RecordDetailsActivity records = open(RecordDetailsActivity.class, next(main));
        save(records, "me-9-records");
        assertEquals("我的打球记录", text(records, R.id.tv_title));
        RecyclerView list = records.findViewById(R.id.player_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // a recording still in progress cannot be watched yet
        tapRow(list, 0);
        // Tapping a recording still in progress shows this toast instead of opening it.
        assertEquals("视频正在录制中,请等会再来", ShadowToast.getTextOfLatestToast());
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("正在录制", ((TextView) newest.findViewById(R.id.tv_watching)).getText().toString());
        assertEquals("西半场", ((TextView) newest.findViewById(R.id.tv_match_name)).getText().toString());
        assertEquals("星光球场", ((TextView) newest.findViewById(R.id.tv_match_address_name)).getText().toString());
    }

    @Test
    public void evaluationDetailShowsTheAppraisalAndTakesReplies() throws Exception {
        backend.register(PHONE, PASSWORD);
        MainActivity main = meTab(PHONE, PASSWORD);
        // an appraisal of a stadium, in the body the app's appraisal sends
        AppModule.getInstance().getHttps().sendAppraise(new TypedJsonString(
                "{\"stadium\":\"stadium-1\",\"content\":\"场地很平整，灯光也好\",\"score\":5,\"images\":[]}"));

        // The appraisal's id comes from the backend's list, because the answer to sendAppraise is
        // not read.
        Navigator.openEvaluationDetail(main, backend.server.appraisalIds().get(0));
        EvaluationDetailActivity detail = open(EvaluationDetailActivity.class, next(main));
        assertEquals("评价详情", text(detail, R.id.title_tv));
        assertEquals("场地很平整，灯光也好", text(detail, R.id.tv_content));
        assertEquals("用户1502", text(detail, R.id.tv_user_name));
        // A fresh appraisal shows zero replies and the time 刚刚.
        assertEquals("0条回复", text(detail, R.id.tv_replay_count));
        assertEquals("刚刚", text(detail, R.id.tv_evaluation_time));

        // an empty reply sends nothing
        detail.findViewById(R.id.show_replay_edit_layout).performClick();
        // Send is pressed with the field empty after the reply box opens; no request reaches
        // /v2/appraise/reply.
        detail.findViewById(R.id.send_replay_btn).performClick();
        settle(500);
        assertEquals(0, backend.server.received("/v2/appraise/reply").size());

        EditText edit = detail.findViewById(R.id.replay_edit);
        // Replies are sent one at a time, each followed by settle(1500) so the send finishes
        // before the text is replaced.
        for (String reply : new String[]{"同意", "下周再约"}) {
            edit.setText(reply);
            detail.findViewById(R.id.send_replay_btn).performClick();
            settle(1500);
        }
        save(detail, "me-10-evaluation");
        // The second recorded request, at index 1, carries 下周再约; the count text and the adapter
        // both reach 2.
        assertEquals(2, backend.server.received("/v2/appraise/reply").size());
        assertEquals("下周再约", backend.server.received("/v2/appraise/reply").get(1).get("content"));
        assertEquals("2条回复", text(detail, R.id.tv_replay_count));
        assertEquals(2, detail.replyAdapter.getItemCount());
    }
}
