/*
 * Runnable bound to a ShootActivity whose run method has an empty body.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShootActivity;

public class ShootEmptyRunnable implements Runnable{
    public final ShootActivity activity;

    public ShootEmptyRunnable(ShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
