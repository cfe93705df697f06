/*
 * Drives the JPush custom-message receiver with a broadcast built like the one it listens for,
 * then reads the pending intent of the notification the app posts. It launches StartActivity from
 * that intent as a tap would and checks where each push type lands. push picks the notification
 * with id MyApplication.notificationId - 1, so the counter must already have moved past the id
 * just used. The tests cover per-type routing, a match page that reloads comments while open, and
 * an older notification that keeps its own target after a newer one. They also cover a push tapped
 * while logged out, which leads to the login screen and then to its screen.
 */
package com.zallenia.reee.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.FeedbackActivity;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.service.PollingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The routes a push takes: each type's screen, a push before login, and the live match it announces. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushRulesTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Sends the JPush custom message and answers the intent of the notification it posts. */
    private static Intent push(String message, String extra) throws InterruptedException {
        // The broadcast carries the receiver's action and the app's package as a category. The
        // message text and the extra JSON travel as extras, and the extra's biz field chooses the
        // route.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Gives the receiver 100 ms to post its notification.
        AppRun.settle(100);
        // the notification posted last (the list of all is in no set order)
        Notification latest = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(MyApplication.notificationId - 1);
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which is
        // the one a tap would start.
        return shadowOf(latest.contentIntent).getSavedIntent();
    }

    /** A JSON request of the user's other phone; answers the reply's JSON. */
    /** Taps the notification: the launcher starts from its intent; answers the screen it opened. */
    private static Intent tap(Intent notification) throws InterruptedException {
        // The launcher is built from the notification's intent; the 2500 ms wait lets it go on to
        // its next screen, which AppRun.next returns.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, notification).setup().get();
        AppRun.settle(2500);
        return AppRun.next(start);
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        backend.register("13900018041", "rules1");
        AppRun.loginToMain("13900018041", "rules1");

        // A feedback push needs no id; it opens the feedback screen directly.
        Intent feedback = tap(push("你的反馈有了回复", "{\"biz\":\"feedback\"}"));
        AppRun.open(FeedbackActivity.class, feedback);

        // the nested data object gives the id
        Intent tag = tap(push("热门话题", "{\"biz\":\"tagList\",\"id\":\"top\",\"data\":{\"id\":\"倒挂金钩\"}}"));
        // The tag comes from the nested data.id, not from the top-level id "top", and the intent
        // also marks it with isredtag true.
        assertEquals("倒挂金钩", tag.getStringExtra("hottag"));
        assertTrue(tag.getBooleanExtra("isredtag", false));
        AppRun.open(HotTagActivity.class, tag);

        // A matchLive push opens PlayDetailActivity. Its extras carry the match id, which set to
        // match, and openType set to notify.
        Intent live = tap(push("比赛直播中", "{\"biz\":\"matchLive\",\"id\":\"match18\"}"));
        assertEquals(PlayDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("match18", live.getStringExtra("PlayDetailActivityParam"));
        assertEquals("match", live.getStringExtra("which"));
        assertEquals("notify", live.getStringExtra("openType"));

        // while the live match is open, the polling service's Live broadcast reloads its comments
        PlayDetailActivity detail = AppRun.open(PlayDetailActivity.class, live);
        // The number of comment-list requests before the new comment, so only the requests after
        // it are counted below.
        int asked = backend.server.received("/api/comment/list").size();
        // A second account comments on the open match over raw HTTP, outside the app.
        backend.register("13900018043", "rules3");
        String fan = NoticeCountTest.send(backend.server, null, "/v2/auth/login", "{\"account\":\"13900018043\",\"password\":\"rules3\"}")
                .getAsJsonObject("body").get("token").getAsString();
        NoticeCountTest.send(backend.server, fan, "/api/comment/add", "{\"match\":\"match18\",\"content\":\"加油\"}");
        // A new polling service is created here; its broadcast must cause at least one more
        // comment-list request, the latest for match18, and the page's count becomes 1.
        PollingService polling = Robolectric.buildService(PollingService.class).create().get();
        AppRun.settle(1500);
        List<Map<String, Object>> lists = backend.server.received("/api/comment/list");
        assertTrue(lists.size() > asked);
        assertEquals("match18", lists.get(lists.size() - 1).get("match"));
        assertEquals("1", detail.commentCountView.getText().toString());
        // The service built in this test is ended here.
        polling.onDestroy();
    }

    @Test
    public void anEarlierPushStillOpensItsOwnScreen() throws Exception {
        backend.register("13900018044", "rules4");
        AppRun.loginToMain("13900018044", "rules4");
        // Two pushes of different types; the second must not replace or retarget the first
        // notification.
        push("新的动态", "{\"biz\":\"post\",\"id\":\"post44\"}");
        push("你的反馈有了回复", "{\"biz\":\"feedback\"}");

        // both still show; tapping the older one opens its post, not the later feedback
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Both notifications are still posted after the second push.
        assertEquals(2, shown.size());
        // getAllNotifications has no set order, so the older one is picked by its ticker text
        // rather than by position.
        Notification older = "新的动态".equals(String.valueOf(shown.get(0).tickerText)) ? shown.get(0) : shown.get(1);
        // Tapping the older notification still opens post44, not the later feedback screen.
        Intent post = tap(shadowOf(older.contentIntent).getSavedIntent());
        assertEquals(PlayDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("post44", post.getStringExtra("PlayDetailActivityParam"));
    }

    @Test
    public void pushBeforeLoginOpensItsScreenAfterLogin() throws Exception {
        backend.register("13900018042", "rules2");
        // These flags are stored false before the tap, so that the launcher's next screen is the
        // login screen the test expects.
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);
        // the user joined a circle earlier, on this or another phone
        String token = NoticeCountTest.send(backend.server, null, "/v2/auth/login", "{\"account\":\"13900018042\",\"password\":\"rules2\"}")
                .getAsJsonObject("body").get("token").getAsString();
        // A circle at a new stadium, joined with the account's own token, so the account already
        // has a circle when it logs in on the app.
        Object circle = backend.server.addCircle("周末球圈", backend.server.addStadium("体育公园", "深圳", "南山区"), "一起踢球", false).get("id");
        NoticeCountTest.send(backend.server, token, "/v2/circle/join", "{\"id\":\"" + circle + "\"}");

        // With no stored login, tapping the post push leads to the login screen.
        Intent account = tap(push("新的动态", "{\"biz\":\"post\",\"id\":\"post42\"}"));
        AccountActivity login = AppRun.open(AccountActivity.class, account);
        ((EditText) login.findViewById(R.id.id_3f)).setText("13900018042");
        ((EditText) login.findViewById(R.id.id_3b)).setText("rules2");
        // Logging in with the same account, then waiting 3 s for the request and the move to the
        // main screen.
        login.findViewById(R.id.id_3a).performClick();
        AppRun.settle(3000);
        MainActivity main = AppRun.open(MainActivity.class, AppRun.next(login));
        // The main screen may start other screens first, so started intents are skipped until the
        // post page turns up.
        Intent post = shadowOf(main).getNextStartedActivity();
        while (post != null && !PlayDetailActivity.class.getName().equals(post.getComponent().getClassName())) {
            post = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("post42", post.getStringExtra("PlayDetailActivityParam"));
        @SuppressWarnings("unchecked")
        HashMap<String, String> extra = (HashMap<String, String>) account.getSerializableExtra("extra");
        // The login screen's intent carried the push's extra map with type post; that map is how
        // the push survives the login.
        assertEquals("post", extra.get("type"));
    }
}
