/*
 * Follows JPush custom-message broadcasts, each with a title, message and extra JSON, from the
 * notification each posts to the screen its tap opens. The screens are a post page, a web page, a
 * native alert over the main screen, and a live match's page. push returns every notification
 * posted so far, so sizes count all pushes of the test. tap always takes the notification with id
 * MyApplication.notificationId - 1 and asserts that its intent starts StartActivity, so only the
 * latest push can be tapped through it. The live-match test taps the same push five times to check
 * that each opening shows the detail and the comment.
 */
package com.zallenia.reee.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.ReeePushActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.activity.WebViewActivity;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push as the JPush receiver gets it, the notification it posts, and the screen the tap opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Sends the JPush custom-message broadcast; answers the notifications posted so far. */
    private static List<Notification> push(String title, String message, String extra) throws InterruptedException {
        // The broadcast carries the receiver's action and the app's package as category. Title,
        // message and extra travel as the JPush extras.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        AppRun.settle(100);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns all notifications posted so far, not just the latest, so a size check counts
        // every push of the test that posted one.
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the latest notification (the id posted last): the launcher starts from its intent, with the stored login. */
    private static StartActivity tap(List<Notification> shown) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id counter has moved past the id just posted, so id minus one is the latest
        // notification.
        Notification latest = shadowOf(manager).getNotification(MyApplication.notificationId - 1);
        Intent intent = shadowOf(latest.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Gives the launcher time to go on to the screen the push targets, which callers read with
        // AppRun.next.
        AppRun.settle(2500);
        return start;
    }

    /** Among the screens the activity opened, the one of the given class. */
    private static Intent started(android.app.Activity activity, Class<?> type) {
        // Takes started intents off the shadow's queue one at a time, and the ones skipped are
        // gone for later calls. It throws an AssertionError naming both classes when none of them
        // matches.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no " + type.getSimpleName());
    }

    @Test
    public void threePushesOpenWhatTheyAnnounce() throws Exception {
        backend.register("13900018001", "push123");
        MainActivity main = AppRun.loginToMain("13900018001", "push123");
        // a user with a circle goes on to the main screen rather than the home-court finder
        Object circle = backend.server.addCircle("周末球圈", backend.server.addStadium("体育公园", "深圳", "南山区"), "一起踢球", false).get("id");
        // The circle is joined through the app's own client, as the user would have done.
        AppModule.getInstance().getHttpServicePlusHttps().joinCircle(new TypedJsonString("{\"id\":\"" + circle + "\"}"));

        // A push with an empty title and an empty extra posts no notification at all.
        assertEquals(0, push("", "空消息", "").size());

        // A post push opens the post page with the id from the extra and which set to post.
        StartActivity start = tap(push("", "新的动态", "{\"biz\":\"post\",\"id\":\"post18\"}"));
        Intent post = AppRun.next(start);
        assertEquals("post18", post.getStringExtra("PlayDetailActivityParam"));
        assertEquals(PlayDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("post", post.getStringExtra("which"));
        AppRun.open(PlayDetailActivity.class, post);

        // A link push opens the web view at the href from the extra, here a page served by the
        // test backend.
        start = tap(push("活动", "报名开始", "{\"biz\":\"link\",\"href\":\"" + backend.server.baseUrl() + "/files/event.html\"}"));
        Intent link = AppRun.next(start);
        assertEquals(backend.server.baseUrl() + "/files/event.html", link.getStringExtra(WebViewActivity.EXTRA_URL));
        AppRun.save(AppRun.open(WebViewActivity.class, link), "push_link");

        List<Notification> shown = push("", "周末球场免费开放", "{\"biz\":\"nativeAlert\"}");
        assertEquals(3, shown.size());
        start = tap(shown);
        // The launcher forwards to MainActivity with the extra map typed nativeAlert. The main
        // screen then opens ReeePushActivity, whose message shows the push text and has a nonzero
        // height, so it was laid out.
        Intent toMain = AppRun.next(start);
        @SuppressWarnings("unchecked")
        HashMap<String, String> extra = (HashMap<String, String>) toMain.getSerializableExtra("extra");
        assertEquals("nativeAlert", extra.get("type"));
        MainActivity again = AppRun.open(MainActivity.class, toMain);
        Intent alert = started(again, ReeePushActivity.class);
        ReeePushActivity shownAlert = AppRun.open(ReeePushActivity.class, alert);
        TextView message = shownAlert.findViewById(R.id.message);
        assertEquals("周末球场免费开放", message.getText().toString());
        assertTrue(message.getHeight() > 0);
        AppRun.save(shownAlert, "push_native_alert");
    }

    @Test
    public void matchLivePushListsTheCommentsTheMatchHad() throws Exception {
        backend.register("13900018002", "push123");
        AppRun.loginToMain("13900018002", "push123");
        long now = System.currentTimeMillis();
        // A competition running from a day ago to a day from now, with a stage from an hour ago to
        // an hour from now, holding a match that starts now and is UNFINISHED.
        Map<String, Object> cup = backend.server.addCompetition("TEAM", "城市杯", "PLAY_MATCH_VIDEO", now - 86400_000L, now + 86400_000L);
        Map<String, Object> last = backend.server.addStage(cup, "决赛", "PLAY_MATCH_VIDEO", now - 3600_000L, now + 3600_000L, "星光球场", 0, "");
        String match = (String) backend.server.addMatch(last, 1, now, "UNFINISHED", "火箭", 0, "勇士", 0, "", false).get("id");
        // One comment on the match, posted through the app's own client.
        AppModule.getInstance().getHttps().getComment(null, match, null, "加油", null);

        // each time the push is tapped, the page asks for the detail, then the comments, and shows both
        PlayDetailActivity live = null;
        // Five taps of the same push, each opening a new page from the launcher.
        for (int open = 0; open < 5; open++) {
            live = AppRun.open(PlayDetailActivity.class, AppRun.next(tap(push("", "火箭 VS 勇士 直播中", "{\"biz\":\"matchLive\",\"id\":\"" + match + "\"}"))));
            RecyclerView rows = live.findViewById(R.id.rcv);
            // The list has two rows, and the second row holds the comment's text, laid out with a
            // nonzero height.
            assertEquals(2, rows.getAdapter().getItemCount());
            TextView content = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content);
            assertEquals("加油", content.getText().toString());
            assertTrue(content.getHeight() > 0);
        }
        AppRun.save(live, "push_match_live");
    }
}
