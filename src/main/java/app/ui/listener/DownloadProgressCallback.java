/*
 * Turns download thread progress reports into what = 1 messages on the caption activity's handler,
 * which CaptionMessageHandler applies to the font adapter; failure and finish reports do nothing
 * here.
 */
package app.ui.listener;

import android.os.Message;

import com.zallenia.reee.activity.AddCaptionActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class DownloadProgressCallback implements DownloadThread.DownloadCallback {

    private final FontSelectListener fontSelectListener;

    public DownloadProgressCallback(FontSelectListener fontSelectListener) {
        this.fontSelectListener = fontSelectListener;
    }

    @Override
    public void progressCallback(int progress, DownloadProgress downloadProgress) {
        // obtainMessage takes a pooled Message; arg1 and obj must match the layout the receiving
        // handler reads.
        Message message = AddCaptionActivity.getHandler(fontSelectListener.activity).obtainMessage(1);
        message.arg1 = progress;
        message.obj = downloadProgress.getId();
        AddCaptionActivity.getHandler(fontSelectListener.activity).sendMessage(message);
    }

    @Override
    public void downFiled() {
    }

    @Override
    public void downFinish() {
    }
}
