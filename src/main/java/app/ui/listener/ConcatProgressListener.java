/*
 * Forwards M3u8 download events to the handler of LongMediaPlayerCompetitionActivity as messages.
 * The finished MP4 path goes out as code 2022, and download progress goes out as code 2034 with a
 * percentage in arg1. Progress is computed from the activity's downloaded and total TS counters
 * and compared with its last reported percentage, which this class updates.
 */
package app.ui.listener;

import android.os.Message;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;

import app.download.M3u8DownloadManager;

import java.util.ArrayList;

public class ConcatProgressListener implements M3u8DownloadManager.M3u8Callback {
    public final LongMediaPlayerCompetitionActivity activity;

    public ConcatProgressListener(LongMediaPlayerCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void concatTsToMp4Callback(String mP4Path) {
        // obtainMessage takes a pooled Message with what set to 2022, and the path travels in obj.
        Message msg = LongMediaPlayerCompetitionActivity.getHandler(activity).obtainMessage(2022);
        msg.obj = mP4Path;
        LongMediaPlayerCompetitionActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void progressCallback(M3u8Video video) {
        // Without a list there is nothing to match, so the progress event is dropped.
        if (LongMediaPlayerCompetitionActivity.getFirstM3u8TotalList(activity) == null) return;
        for (EditM3u8Video entry : (ArrayList<EditM3u8Video>) LongMediaPlayerCompetitionActivity.getFirstM3u8TotalList(activity)) {
            // Only entries of type 0 are compared with the video's MP4 URL.
            if (entry.getType() != 0)
                continue;
            if (entry.getMp4Path().equals(video.getMp4Url())) {
                // The loop does not stop at a match, so the counter rises once for each matching
                // entry in a single event.
                LongMediaPlayerCompetitionActivity.getAndIncDownTSCount(activity);
                // Progress is sent only while the count is below the total, so this path never
                // sends 100. For example, 3 of 8 gives 3/8*100 = 37.5, which is cast to 37.
                if (LongMediaPlayerCompetitionActivity.getDownTSCount(activity) < LongMediaPlayerCompetitionActivity.getAllTSCount(activity)) {
                    int progress = (int) ((float) LongMediaPlayerCompetitionActivity.getDownTSCount(activity) / LongMediaPlayerCompetitionActivity.getAllTSCount(activity) * 100);
                    // A percentage lower than the last one sent is dropped; an equal one is sent
                    // again.
                    if (LongMediaPlayerCompetitionActivity.getBeforeProgress(activity) <= progress) {
                        Message msg = LongMediaPlayerCompetitionActivity.getHandler(activity).obtainMessage(2034);
                        msg.arg1 = progress;
                        LongMediaPlayerCompetitionActivity.getHandler(activity).sendMessage(msg);
                        LongMediaPlayerCompetitionActivity.setBeforeProgress(activity, progress);
                    }
                }
            }
        }
    }
}
