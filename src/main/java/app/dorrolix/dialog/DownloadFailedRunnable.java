/*
 * Posted to the UI thread by FetchDownloadUrlRunnable when the download path request fails; shows
 * a "download failed, please retry" toast using the dialog's context.
 */
package app.dorrolix.dialog;

import app.media.video.ToastUtil2;

public class DownloadFailedRunnable implements Runnable {
    public final FetchDownloadUrlRunnable fetchDownloadUrlRunnable;

    public DownloadFailedRunnable(FetchDownloadUrlRunnable fetchDownloadUrlRunnable) {
        this.fetchDownloadUrlRunnable = fetchDownloadUrlRunnable;
    }

    @Override
    public void run() {
        ToastUtil2.show(fetchDownloadUrlRunnable.postMoreDialog.getContext(), "下载失败，请重试！");
    }
}
