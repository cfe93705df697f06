/*
 * After a successful probe, hides the transcode progress and opens video editing with the items
 * held by the callback. It runs on the UI thread, where ShootCompleteCallback posts it.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShootActivity;

public class ShootSuccessRunnable implements Runnable {
    public final ShootCompleteCallback callback;

    public ShootSuccessRunnable(ShootCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissTranscodeProgress();
        ShootActivity.openVideoEdit(callback.activity, callback.items);
    }
}
