/*
 * Reports the end of a play detail download to the activity: 0 for failure, 1 for completion.
 */
package app.ui.listener;

import com.zallenia.reee.activity.PlayDetailActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class PlayDetailDownloadListener implements DownloadThread.DownloadCallback {

    public final PlayDetailActivity activity;

    public PlayDetailDownloadListener(PlayDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress updates are ignored; only the final outcome reaches the activity.
     */
    @Override
    public void progressCallback(int success, DownloadProgress progress) {
    }

    @Override
    public void downFiled() {
        PlayDetailActivity.triggerReportDownload(activity, 0);
    }

    @Override
    public void downFinish() {
        PlayDetailActivity.triggerReportDownload(activity, 1);
    }
}
