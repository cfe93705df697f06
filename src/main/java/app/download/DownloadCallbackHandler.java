/*
 * Turns each DownloadCallback event from the download worker into a message on the given Handler,
 * so that the events are handled on that Handler's thread. Message code 1 carries a percent in
 * arg1, 2 means finished and 3 means failed.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

public final class DownloadCallbackHandler implements DownloadThread.DownloadCallback {
    public final Handler handler;

    public DownloadCallbackHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void progressCallback(int percent, DownloadProgress task) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // The task argument is not forwarded; only the percent reaches the Handler.
        msg.arg1 = percent;
        handler.sendMessage(msg);
    }

    @Override
    public void downFinish() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public void downFiled() {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessage(msg);
    }
}
