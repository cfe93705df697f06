/*
 * Forwards merge and download progress for M3u8 videos to the video editor by posting messages to
 * the activity's handler, so the chunk list is updated there.
 */
package app.ui.listener;

import android.os.Message;
import android.view.View;

import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;

import app.download.M3u8DownloadManager;

public class VideoConcatCallback implements M3u8DownloadManager.M3u8Callback {

    public final VideoPlayerEditActivity activity;

    public VideoConcatCallback(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void concatTsToMp4Callback(String mp4Url) {
        // Posting message 2022 with the mp4 path lets the handler mark that chunk as merged.
        Message msg = activity.handler.obtainMessage(2022);
        msg.obj = mp4Url;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void progressCallback(M3u8Video m3u8Video) {
        // Progress is posted only while the bottom panel exists and is visible, and only for items
        // whose mp4 path equals the video's mp4 URL; each matching item posts its own message.
        if (VideoPlayerEditActivity.getBottomPanel(activity) != null && VideoPlayerEditActivity.getBottomPanel(activity).getVisibility() == View.VISIBLE) {
            for (EditM3u8Video item : VideoPlayerEditActivity.getOtherVideos(activity)) {
                if (!item.getMp4Path().equals(m3u8Video.getMp4Url())) {
                    continue;
                }
                // The percent is downloaded count over total ts URLs: 30 of 120 gives 25. With an
                // empty list the float division gives NaN or infinity, which the cast turns into 0
                // or Integer.MAX_VALUE.
                float current = m3u8Video.getDownProgress();
                float total = m3u8Video.getTotalTsUrl().size();
                int percent = (int) (current / total * 100);
                Message msg = activity.handler.obtainMessage(2034);
                msg.arg1 = percent;
                msg.obj = m3u8Video.getMp4Url();
                activity.handler.sendMessage(msg);
            }
        }
    }
}
