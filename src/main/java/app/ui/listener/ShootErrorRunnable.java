/*
 * On the UI thread after a failed probe, hides ShootActivity's transcode progress, shows a toast
 * from a string resource and finishes the activity.
 */
package app.ui.listener;

import app.media.video.ToastUtil2;

public class ShootErrorRunnable implements Runnable {
    public final ShootCompleteCallback callback;

    public ShootErrorRunnable(ShootCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissTranscodeProgress();
        ToastUtil2.show(callback.activity, callback.activity.getString(2131624140));
        callback.activity.finish();
    }
}
