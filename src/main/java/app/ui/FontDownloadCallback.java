/*
 * Relays font download progress to the UI: each report becomes a message with what 1, arg1 holding
 * the progress and obj the download's id, sent to the fragment's mHandler, whose
 * FontProgressHandler passes it to the font adapter. Finish and failure reports are not acted on.
 */
package app.ui;

import android.os.Message;

import app.download.DownloadProgress;
import app.download.DownloadThread;

/**
 * Download progress callback for font downloads.
 */
public class FontDownloadCallback implements DownloadThread.DownloadCallback {

    private final FontSelectListener listener;

    public FontDownloadCallback(FontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void progressCallback(int progress, DownloadProgress downloadProgress) {
        Message message = listener.wordVideoFragment.mHandler.obtainMessage(1);
        message.arg1 = progress;
        message.obj = downloadProgress.getId();
        listener.wordVideoFragment.mHandler.sendMessage(message);
    }

    @Override
    public void downFinish() {
    }

    @Override
    public void downFiled() {
    }
}
