/*
 * Relays recorder events to ShootActivity: a failure reaches its handler as message 4, with the
 * path in obj and the error type in arg1, and the end of recording pauses the recorder view.
 */
package app.ui.listener;

import android.os.Message;

import com.zallenia.reee.activity.ShootActivity;
import com.zallenia.reee.view.MovieRecorderView;

public class ShootRecorderCallback implements MovieRecorderView.RecordCallback{
    public final ShootActivity activity;

    public ShootRecorderCallback(ShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFailed(String path, int errorType) {
        Message message = ShootActivity.getHandler(activity).obtainMessage(4);
        message.obj = path;
        message.arg1 = errorType;
        ShootActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onRecordEnd() {
        // The success flag is set before pausing, so further end events skip the pause for as long
        // as the flag stays true.
        if (!ShootActivity.isSuccess(activity)){
            ShootActivity.setSuccess(activity,true);
            ShootActivity.getRecorderView(activity).pause(true);
        }
    }
}
