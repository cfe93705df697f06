package app.competition.listeners;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayNewActivity;

/**
 * Handler that takes messages onto its looper and moves transcoding on.
 */
public class CompetitionDetailPlayNewHandler extends Handler {
    public final CompetitionDetailPlayNewActivity activity;

    public CompetitionDetailPlayNewHandler(CompetitionDetailPlayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only msgProgress is acted on; the transcode callback sends this value, and other values
        // are ignored.
        if (msg.what == activity.msgProgress) {
            CompetitionDetailPlayNewActivity.advanceTranscode(activity);
        }
    }
}
