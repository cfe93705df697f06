/*
 * Updates the views of the download dialog from the messages that DownloadCallbackHandler posts:
 * progress for code 1, finished for 2 and failed for 3. On finish or failure it lets the user
 * dismiss the dialog again, passes the event to the caller's own callback, and records a
 * "downloadPostDone" statistics event. The handler is built by DownloadUtils.startDownload, and
 * DownloadUtils.dialog must be non-null when a finish or failure message arrives.
 */
package app.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.view.RoundProgressBar;

import java.util.ArrayList;

public final class DownloadProgressHandler extends Handler {
    public final RoundProgressBar progressBar;
    public final ImageView imageView;
    public final TextView statusText;
    /**
     * This is the caller's own callback, separate from the static DownloadThread.callback that
     * feeds this handler. It may be null.
     */
    public final DownloadThread.DownloadCallback callback;
    public final String videoId;
    public final String url;

    public DownloadProgressHandler(RoundProgressBar progressBar, ImageView imageView, TextView statusText, DownloadThread.DownloadCallback callback, String videoId, String url) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.statusText = statusText;
        this.callback = callback;
        this.videoId = videoId;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message codes other than 1, 2 and 3 are ignored.
        switch (msg.what) {
            case 1:
                // arg1 is the percent computed by DownloadThread, for example 25 for 512000 of
                // 2048000 bytes. The status text shows "下载中" followed by that number and "%".
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                progressBar.setProgress(msg.arg1);
                statusText.setText("下载中" + msg.arg1 + "%");
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.finishdown_tip);
                statusText.setText("下载完成");
                // startDownload made the dialog non-cancelable while the download runs; this lets
                // it be closed by the back key or an outside tap.
                DownloadUtils.dialog.setCancelable(true);
                DownloadUtils.dialog.setCanceledOnTouchOutside(true);
                if (callback != null) {
                    callback.downFinish();
                }
                // The event fields are, in order: event name, success flag ("1" here, "0" in the
                // failure case), video id and url.
                ArrayList<String> strings = new ArrayList<String>();
                strings.add("downloadPostDone");
                strings.add("1");
                strings.add(videoId);
                strings.add(url);
                StatProxy.onRecordEvent(strings);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.download_failed_tip);
                statusText.setText("下载失败");
                DownloadUtils.dialog.setCancelable(true);
                DownloadUtils.dialog.setCanceledOnTouchOutside(true);
                if (callback != null) {
                    callback.downFiled();
                }
                ArrayList<String> strings1 = new ArrayList<String>();
                strings1.add("downloadPostDone");
                strings1.add("0");
                strings1.add(videoId);
                strings1.add(url);
                StatProxy.onRecordEvent(strings1);
                break;
        }
    }
}
