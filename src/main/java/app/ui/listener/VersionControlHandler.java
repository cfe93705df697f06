/*
 * Applies what-1 progress messages to the activity's progress bar and percentage text; for
 * example, arg1 42 shows "42%". Each view is null-checked separately, so either may be absent.
 * Messages with other codes are ignored.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.VersionControlActivity;

public class VersionControlHandler extends Handler {
    public final VersionControlActivity activity;

    public VersionControlHandler(VersionControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (VersionControlActivity.getProgressBar(activity) != null) {
                VersionControlActivity.getProgressBar(activity).setProgress(msg.arg1);
            }
            if (VersionControlActivity.getProgressText(activity) != null) {
                VersionControlActivity.getProgressText(activity).setText(msg.arg1 + "%");
            }
        }
    }
}
