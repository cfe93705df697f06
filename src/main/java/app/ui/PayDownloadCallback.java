/*
 * Relays a download's outcome to PayResultFragment, which reports it through
 * DownloadStatusPresenter: 1 when the download finishes and 0 when it fails.
 */
package app.ui;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class PayDownloadCallback implements DownloadThread.DownloadCallback {
    private final PayResultFragment payResultFragment;

    public PayDownloadCallback(PayResultFragment payResultFragment) {
        this.payResultFragment = payResultFragment;
    }

    /**
     * Intermediate progress is dropped and not shown anywhere.
     */
    public void progressCallback(int progress, DownloadProgress total) {
    }

    // 下载成功，上报下载状态
    @Override
    public void downFinish() {
        PayResultFragment.onDownloadStatus(this.payResultFragment, 1);
    }

    // 下载失败，上报下载状态
    @Override
    public void downFiled() {
        PayResultFragment.onDownloadStatus(this.payResultFragment, 0);
    }
}
