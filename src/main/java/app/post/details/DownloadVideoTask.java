/*
 * Starts downloading a URL under an id. The DownloadCallback it passes reaches the activity
 * through this task to handle the result.
 */
package app.post.details;

import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.download.DownloadUtils;

public class DownloadVideoTask implements Runnable {

    public final DetailsPlayActivity activity;
    public final String url;
    public final String id;

    public DownloadVideoTask(DetailsPlayActivity activity, String url, String id) {
        this.activity = activity;
        this.url = url;
        this.id = id;
    }

    @Override
    public void run() {
        DownloadUtils.startDownload(activity, url, id, new DownloadCallback(this));
    }
}
