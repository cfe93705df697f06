/*
 * Handles message 0x33 for ReleaseActivity: logs the replace-cover analytics event, loads the
 * first entry of the static cover list as the cover and sets the cover index to 0. All other
 * messages are ignored.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.ReleaseActivity;

import app.util.AnalyticsEvents;

public class ReleaseMessageHandler extends Handler {
    public final ReleaseActivity activity;

    public ReleaseMessageHandler(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x33) {
            AnalyticsEvents.onEvent(activity, AnalyticsEvents.replaceCover);
            // coverList must hold at least one item, or get(0) throws IndexOutOfBoundsException.
            ReleaseActivity.loadCoverFrom(activity, ReleaseActivity.coverList.get(0));
            ReleaseActivity.setCoverIndex(activity, 0);
        }
    }
}
