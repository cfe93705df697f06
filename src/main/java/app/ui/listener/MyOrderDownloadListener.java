/*
 * Forwards the outcome of an order download to the detail activity's onDownloadResult, passing 1
 * on finish and 0 on failure. Progress updates are ignored, so the activity hears only the final
 * result.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MyOrderDetailActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class MyOrderDownloadListener implements DownloadThread.DownloadCallback {

    public final MyOrderDetailActivity activity;

    public MyOrderDownloadListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downFinish() {
        MyOrderDetailActivity.onDownloadResult(activity, 1);
    }

    @Override
    public void progressCallback(int progress, DownloadProgress downloadProgress) {

    }

    @Override
    public void downFiled() {
        MyOrderDetailActivity.onDownloadResult(activity, 0);
    }
}
