/*
 * Callers ask canRequest before each request and send only on true. The call itself records the
 * time, so using it as a plain check would also block the next real request.
 */
package app.ui.listener;

import android.os.SystemClock;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;

/**
 * Guards the clip request of the competition player: a request is allowed only when the last one
 * was made at least a second ago, so quick repeated taps send one request.
 */
public class ScreenshotPreview {
    private static final long MIN_INTERVAL_MS = 1000;

    public final LongMediaPlayerCompetitionActivity activity;
    /**
     * Starting one interval in the past lets the very first call pass, because elapsed realtime is
     * never negative.
     */
    private long lastRequestTime = -MIN_INTERVAL_MS;

    public ScreenshotPreview(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    /**
     * True when a request may be sent now; the time is then taken as the last request.
     */
    public boolean canRequest() {
        long now = SystemClock.elapsedRealtime();
        // For example, last 5000 and now 5600 give 600 < 1000, so the request is refused and the
        // stored time stays 5000; the window counts from the last allowed request.
        if (now - lastRequestTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastRequestTime = now;
        return true;
    }
}
