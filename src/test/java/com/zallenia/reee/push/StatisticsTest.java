/*
 * Checks that statistics records produced through StatProxy reach the backend. List-form records
 * wait in a queue and go to /track/ in batches, a sign-up record goes to /trackSignup/ on its own,
 * and ad views and taps are recorded with the ad id and link. batches decodes each received
 * request's record field: a JSON array whose items hold MIME Base64 data, turned into strings that
 * anyContains searches. Rule order matters here. freshQueue (order 0) drains and drops the shared
 * Countly instance before the backend rule (order 1) starts, so no earlier test's queue is flushed
 * into this test's server.
 */
package com.zallenia.reee.push;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.statistic.Countly;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics records, as the app queues and sends them, reach the stand-in's record paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {

    /**
     * Before the stand-in starts: the shared instance keeps the database of an earlier test's
     * application, and its timer would send that test's records here. A flush its timer has begun
     * sends on when the app points at this test's stand-in, so it is let finish first.
     */
    @Rule(order = 0)
    public ExternalResource freshQueue = new ExternalResource() {
        @Override
        protected void before() throws InterruptedException {
            // Only an instance whose timer was started needs draining; otherwise the shared
            // reference is simply cleared.
            Countly last = Countly.sharedInstance_;
            if (last != null && last.timer_ != null) {
                CountDownLatch ran = new CountDownLatch(1);
                // A java.util.Timer runs its tasks one after another on a single thread. Once this
                // no-op task has run, any flush task already running on that timer has finished.
                last.timer_.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ran.countDown();
                    }
                }, 0);
                // Waits at most 10 s for that, then cancels the timer so it schedules nothing more
                // and joins the queue's sending thread for up to 10 s.
                ran.await(10, TimeUnit.SECONDS);
                last.timer_.cancel();
                if (last.queue_.thread_ != null) last.queue_.thread_.join(10000);
            }
            // Clearing the shared instance makes the app build a new one, with this test's
            // database and server.
            Countly.sharedInstance_ = null;
        }
    };

    @Rule(order = 1)
    public StandInBackend backend = new StandInBackend();

    /** Each batch sent to a path, as its decoded records. */
    private List<List<String>> batches(String path) {
        // The received list is copied before iterating, since the app's sending thread may still
        // add to it during the loop.
        List<List<String>> out = new ArrayList<>();
        for (Map<String, Object> sent : new ArrayList<>(backend.server.received(path))) {
            List<String> records = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString((String) sent.get("record")).getAsJsonArray()) {
                // The MIME decoder allows line breaks inside the Base64 data, and each decoded
                // record is read as UTF-8.
                String data = e.getAsJsonObject().get("data").getAsString();
                records.add(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
            }
            out.add(records);
        }
        return out;
    }

    /**
     * True when any record of any batch contains the text as a substring; false for no batches.
     */
    private static boolean anyContains(List<List<String>> batches, String text) {
        for (List<String> b : batches) {
            for (String r : b) {
                if (r.contains(text)) return true;
            }
        }
        return false;
    }

    @Test
    public void startAndLoginRecordsReachTheirPaths() throws Exception {
        backend.register("13900018011", "stat123");
        AppRun.loginToMain("13900018011", "stat123");
        // Gives the queue time to send what the start and the login recorded.
        AppRun.settle(1500);

        List<List<String>> track = batches("/track/");
        // the launcher's list-form record, sent at once
        assertTrue(anyContains(track, "\"startup\""));
        assertFalse(anyContains(track, "track_signup"));
        // Exactly one sign-up batch holding one record, whose event is $SignUp.
        List<List<String>> signup = batches("/trackSignup/");
        assertEquals(1, signup.size());
        assertEquals(1, signup.get(0).size());
        assertTrue(signup.get(0).get(0).contains("\"event\":\"$SignUp\""));
    }

    @Test
    public void listRecordsQueueUntilFifteenAndSignUpGoesAlone() throws Exception {
        // Fourteen list records stay queued, and nothing reaches /track/.
        for (int i = 0; i < 14; i++) {
            StatProxy.onRecordEvent(new ArrayList<>(Arrays.asList("adv", "startup", "ad" + i)));
        }
        AppRun.settle(1000);
        assertEquals(0, backend.server.received("/track/").size());

        // an empty item is recorded as "-"
        StatProxy.onRecordEvent(new ArrayList<>(Arrays.asList("ada", "startup", "ad14", "")));
        AppRun.settle(1500);
        List<List<String>> track = batches("/track/");
        assertEquals(1, track.size());
        assertEquals(15, track.get(0).size());
        assertTrue(anyContains(track, "\"ada\" \"startup\" \"ad14\" \"-\""));

        // One more list record is queued alone; the sign-up record then makes it go out first, in
        // a batch of its own.
        StatProxy.onRecordEvent(new ArrayList<>(Arrays.asList("advd", "playerMark", "ad15")));
        AppRun.settle(500);
        StatProxy.onRecordEvent(StatisticModel.getLoginStatistic(), true);
        AppRun.settle(1500);
        // the record queued before the sign-up goes on its own, before it
        List<String> before = null;
        // Keeps the batch whose last record is the one queued before the sign-up.
        for (List<String> batch : batches("/track/")) {
            if (batch.get(batch.size() - 1).endsWith("\"advd\" \"playerMark\" \"ad15\"")) before = batch;
        }
        assertNotNull("the record before the sign-up was sent", before);
        // That batch held only this one record, and the sign-up went separately as one batch of
        // one record.
        assertEquals(1, before.size());
        List<List<String>> signup = batches("/trackSignup/");
        assertEquals(1, signup.size());
        assertEquals(1, signup.get(0).size());
        assertTrue(signup.get(0).get(0).contains("\"type\":\"track_signup\""));
    }

    /** A phone with its storage mounted, where the start screen's ad is kept, and the downloader's service. */
    public static void phoneWithDownloads() {
        // Mounted storage is where the start screen keeps the ad picture it downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system binds the downloader's service that the manifest declares, as a phone does
        Context app = RuntimeEnvironment.getApplication();
        // The downloader's service is created in this process. Its binder is what bindService
        // hands back for an intent naming that service.
        FileDownloadService downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, FileDownloadService.SeparateProcessService.class),
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloads.onBind(new Intent()));
        // and the downloads' reports back to the app, as VideoMakingTest.phone() says why
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @Test
    public void theAppsOwnAdsShowAndTheirRecordsAreSent() throws Exception {
        phoneWithDownloads();
        backend.register("13900018012", "stat456");
        byte[] picture = backend.server.file("cover.png");
        long now = System.currentTimeMillis();
        String link = backend.server.baseUrl() + "/files/event.html";
        // Two ads of the app's own with the same picture and link: one for the start page, one for
        // post pages.
        Object startAd = backend.server.addAd("startPage", null, null, picture, null, link, 3000, now - 60000, 0, 0).get("_id");
        Object postAd = backend.server.addAd("detail", null, null, picture, null, link, 0, now - 60000, 0, 0).get("_id");
        String post = (String) backend.server.addPost("13900018012", "周末友谊赛", 720, 1280).get("id");
        // the main screen fetches the start screen's ad and keeps its picture for the next start
        MainActivity main = AppRun.loginToMain("13900018012", "stat456");
        // Gives the main screen time to fetch the start-page ad and store its picture.
        AppRun.settle(2000);

        // A fresh launcher with no intent shows the stored ad, and tapping its detail opens the
        // link in the url extra.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.settle(1000);
        assertEquals(View.VISIBLE, start.findViewById(R.id.ad_image).getVisibility());
        AppRun.save(start, "start_page_ad");
        start.findViewById(R.id.detail).performClick();
        assertEquals(link, AppRun.next(start).getStringExtra("url"));

        // a post's page shows its ad, which a tap opens
        HashMap<String, String> extra = new HashMap<>();
        // The same extra map a tapped post push carries, with type and id, so the main screen
        // routes to the post's page.
        extra.put("type", "post");
        extra.put("id", post);
        ActivityController<MainActivity> pushed = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("extra", extra)).setup();
        AppRun.settle(1000);
        // Skips the other screens the main screen starts until the post page turns up.
        Intent next = AppRun.next(pushed.get());
        while (!PlayDetailActivity.class.getName().equals(next.getComponent().getClassName())) next = AppRun.next(pushed.get());
        PlayDetailActivity page = AppRun.open(PlayDetailActivity.class, next);
        AppRun.settle(1000);
        View ad = page.findViewById(R.id.ad_lay);
        // The post page shows its ad, and a tap opens the same link.
        assertEquals(View.VISIBLE, ad.getVisibility());
        AppRun.save(page, "post_page_ad");
        ad.performClick();
        assertEquals(link, AppRun.next(page).getStringExtra("url"));

        // leaving the app sends what was queued: each ad's view and tap, in list form
        pushed.pause().stop().destroy();
        // Taking the main screen down sends the queued records. Each ad has a view record (adv)
        // and a tap record (ada) carrying the page, the ad id and the link.
        AppRun.settle(1500);
        List<List<String>> track = batches("/track/");
        assertTrue(anyContains(track, "\"adv\" \"startup\" \"" + startAd + "\""));
        assertTrue(anyContains(track, "\"ada\" \"startup\" \"" + startAd + "\" \"" + link + "\""));
        assertTrue(anyContains(track, "\"adv\" \"postDetail\" \"" + postAd + "\""));
        assertTrue(anyContains(track, "\"ada\" \"postDetail\" \"" + postAd + "\" \"" + link + "\""));
    }
}
