/*
 * Returns ShootActivity to its idle state. The time text goes back to "0.00", the progress to 0,
 * the success flag is cleared and the status set to Normal, and the recorder view is cancelled
 * last.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShootActivity;

public class ShootResetRunnable implements Runnable {
    public final ShootActivity activity;

    public ShootResetRunnable(ShootActivity shootActivity) {
        this.activity = shootActivity;
    }

    @Override
    public void run() {
        ShootActivity.getTimeText(activity).setText("0.00");
        ShootActivity.getProgressBar(activity).setProgress(0);
        ShootActivity.setSuccess(activity, false);
        ShootActivity.setStatus(activity, ShootActivity.Statues.Normal);
        ShootActivity.getRecorderView(activity).cancel();
    }
}
