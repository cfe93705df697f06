/*
 * Handles the end of a download started by DownloadVideoTask. Success closes the activity's action
 * dialog if one exists, failure shows a toast, and progress updates are ignored.
 */
package app.post.details;

import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;
import app.media.video.ToastUtil2;

public class DownloadCallback implements DownloadThread.DownloadCallback {

    public final DownloadVideoTask downloadTask;

    public DownloadCallback(DownloadVideoTask task) {
        this.downloadTask = task;
    }

    @Override
    public void progressCallback(int i, DownloadProgress downloadProgress) {

    }

    @Override
    public void downFinish() {
        // When the activity has no action dialog, the dismiss is simply skipped.
        if (DetailsPlayActivity.getActionDialog(downloadTask.activity) != null) {
            DetailsPlayActivity.getActionDialog(downloadTask.activity).dismiss();
        }
    }

    @Override
    public void downFiled() {

        ToastUtil2.show(downloadTask.activity, "下载失败！");
    }
}
