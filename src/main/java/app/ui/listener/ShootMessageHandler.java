/*
 * Handler for the shoot activity's recording messages: it updates the time text and progress,
 * exits on camera failure, finishes recording, or sets the paused or complete status.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.ShootActivity;

import app.media.video.ToastUtil2;

public class ShootMessageHandler extends Handler {

    private final ShootActivity activity;

    public ShootMessageHandler(ShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // what 4: obj is the time label string and arg1 the progress bar value.
            case 4:
                ShootActivity.getTimeText(activity).setText((String) msg.obj);
                ShootActivity.getProgressBar(activity).setProgress(msg.arg1);
                break;

            case 4002:
                ToastUtil2.show(activity.getApplicationContext(), "无法打开摄像头，请检查摄像头设置！");
                activity.finish();
                break;

            // what 1 acts only after a successful recording, hiding the loading indicator before
            // finishing.
            case 1:
                if (ShootActivity.isSuccess(activity)) {
                    activity.progressHelper.hideLoading();
                    ShootActivity.doFinishRecording(activity);
                }
                break;

            // what 5 sets Complete on success and Pause otherwise; unmatched what values are
            // ignored.
            case 5:
                if (ShootActivity.isSuccess(activity)) {
                    ShootActivity.setStatus(activity, ShootActivity.Statues.Complete);
                } else {
                    ShootActivity.setStatus(activity, ShootActivity.Statues.Pause);
                }
                break;
        }
    }
}
