/*
 * Handler that receives font download progress messages and passes the progress value and font id
 * to the caption activity's font adapter.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.AddCaptionActivity;

public class CaptionMessageHandler extends Handler {

    private final AddCaptionActivity activity;

    public CaptionMessageHandler(AddCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled; obj must hold the font id string and arg1 the progress.
        if (msg.what == 1) {
            String id = (String) msg.obj;
            int value = msg.arg1;
            AddCaptionActivity.getFontAdapter(activity).updateDownloadProgress(value, id);
        }
    }
}
