package com.zallenia.reee.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.statistic.Countly;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Statistics records, as the app queues and sends them, reach the stand-in's record paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void freshQueue() {
        // the shared instance keeps the database of an earlier test's application, and its timer
        // would send that test's records here
        if (Countly.sharedInstance_ != null && Countly.sharedInstance_.timer_ != null) {
            Countly.sharedInstance_.timer_.cancel();
        }
        Countly.sharedInstance_ = null;
    }

    /** Each batch sent to a path, as its decoded records. */
    private List<List<String>> batches(String path) {
        List<List<String>> out = new ArrayList<>();
        for (Map<String, Object> sent : new ArrayList<>(backend.server.received(path))) {
            List<String> records = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString((String) sent.get("record")).getAsJsonArray()) {
                String data = e.getAsJsonObject().get("data").getAsString();
                records.add(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
            }
            out.add(records);
        }
        return out;
    }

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
        AppRun.settle(1500);

        List<List<String>> track = batches("/track/");
        // the launcher's list-form record, sent at once
        assertTrue(anyContains(track, "\"startup\""));
        assertFalse(anyContains(track, "track_signup"));
        List<List<String>> signup = batches("/trackSignup/");
        assertEquals(1, signup.size());
        assertEquals(1, signup.get(0).size());
        assertTrue(signup.get(0).get(0).contains("\"event\":\"$SignUp\""));
    }

    @Test
    public void listRecordsQueueUntilFifteenAndSignUpGoesAlone() throws Exception {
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

        StatProxy.onRecordEvent(new ArrayList<>(Arrays.asList("advd", "playerMark", "ad15")));
        AppRun.settle(500);
        StatProxy.onRecordEvent(StatisticModel.getLoginStatistic(), true);
        AppRun.settle(1500);
        // the record queued before the sign-up goes on its own, before it
        List<String> before = null;
        for (List<String> batch : batches("/track/")) {
            if (batch.get(batch.size() - 1).endsWith("\"advd\" \"playerMark\" \"ad15\"")) before = batch;
        }
        assertNotNull("the record before the sign-up was sent", before);
        assertEquals(1, before.size());
        List<List<String>> signup = batches("/trackSignup/");
        assertEquals(1, signup.size());
        assertEquals(1, signup.get(0).size());
        assertTrue(signup.get(0).get(0).contains("\"type\":\"track_signup\""));
    }
}
