/*
 * Tests reporting a post that belongs to a second registered user. reportOf() logs in the reporter
 * and builds a VideoItem holding only the post's id and owner. It opens the post menu through
 * Navigator as the post page's share button does, taps the menu's report row and returns
 * ReportActivity. reason() reaches a row's label in the reason list, and the label's parent is the
 * row that takes the tap. The tests check that a submit with no reason, or with 其他 chosen and
 * nothing typed, is refused, that 其他 reveals the text box, and what the backend receives.
 */
package com.zallenia.reee.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PlayDetailMenuActivity;
import com.zallenia.reee.activity.ReportActivity;
import com.zallenia.reee.model.VideoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.user.TokenStore;
import app.util.Navigator;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Reporting another user's post, from the post menu that the post page's share button opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    private static final String PHONE = "13900016005";
    private static final String OTHER = "13900016015";
    private static final String PASSWORD = "secret-16";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The label of reason row I. */
    private static TextView reason(ReportActivity report, int i) {
        return ((LinearLayout) report.findViewById(R.id.reason_layout)).getChildAt(i).findViewById(R.id.item_text);
    }

    /** The report screen for another user's post, from that post's menu. */
    private ReportActivity reportOf(Map<String, Object> post) throws Exception {
        // PHONE is the reporter. OTHER owns the post and is registered by each test before the
        // post is added.
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);

        // the post page's share button: the post's menu
        VideoItem item = new VideoItem();
        // Only the id and the owner are copied from the post map into the item.
        item.set_id((String) post.get("id"));
        item.setUser((String) post.get("userId"));
        Navigator.openPlayDetailMenu(main, item.get_id(), "post", "PlayDetail", item);
        // The menu's report_layout row then starts ReportActivity, which is opened from the menu's
        // next intent.
        PlayDetailMenuActivity menu = open(PlayDetailMenuActivity.class, next(main));
        menu.findViewById(R.id.report_layout).performClick();
        return open(ReportActivity.class, next(menu));
    }

    @Test
    public void postIsReportedWithItsReason() throws Exception {
        backend.register(OTHER, PASSWORD);
        // addPost answers the post as a map, from which reportOf reads id and userId.
        Map<String, Object> post = backend.server.addPost(OTHER, "周末野球", 720, 1280);
        ReportActivity report = reportOf(post);

        // Nine reasons, with 其他 last at index 8.
        assertEquals(9, ((LinearLayout) report.findViewById(R.id.reason_layout)).getChildCount());
        report.findViewById(R.id.submit).performClick();
        // Submitting with no reason chosen is refused with 举报不能为空.
        assertEquals("举报不能为空", ShadowToast.getTextOfLatestToast());

        ((View) reason(report, 1).getParent()).performClick();
        // An ordinary reason leaves the other_layout text box hidden.
        assertEquals(View.GONE, report.findViewById(R.id.other_layout).getVisibility());
        ((View) reason(report, 8).getParent()).performClick();
        assertEquals("其他", reason(report, 8).getText().toString());
        // Choosing 其他 shows the box.
        assertEquals(View.VISIBLE, report.findViewById(R.id.other_layout).getVisibility());
        ((EditText) report.findViewById(R.id.signature_edit)).setText("盗用了我的视频");
        save(report, "account-report");
        report.findViewById(R.id.submit).performClick();
        settle(1500);

        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        Map<String, Object> sent = backend.server.received("/api/post/report").get(0);
        // The report names the post by its id and carries the typed text as its content.
        assertEquals(post.get("id"), sent.get("post"));
        assertEquals("盗用了我的视频", sent.get("content"));
    }

    @Test
    public void anOtherReasonTypedAfterAnEmptySubmitIsSent() throws Exception {
        backend.register(OTHER, PASSWORD);
        Map<String, Object> post = backend.server.addPost(OTHER, "周末野球", 720, 1280);
        ReportActivity report = reportOf(post);
        View other = (View) reason(report, 8).getParent();
        View submit = report.findViewById(R.id.submit);
        // Both the 其他 row and the submit button must be laid out and visible, so the taps below
        // act on views a user could reach.
        assertTrue(other.isShown() && other.getHeight() > 0);
        assertTrue(submit.isShown() && submit.getHeight() > 0);

        // 其他 with nothing typed is refused; the text typed then is what goes
        other.performClick();
        // 其他 chosen with nothing typed is refused the same way as having no reason.
        submit.performClick();
        assertEquals("举报不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.signature_edit)).setText("盗用了我的视频");
        submit.performClick();
        settle(1500);

        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The text typed after the refusal is what the report sends.
        assertEquals("盗用了我的视频", backend.server.received("/api/post/report").get(0).get("content"));
    }
}
