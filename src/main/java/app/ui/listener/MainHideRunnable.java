/*
 * Runnable that, when run, clears the main activity's back-pressed-once flag and does nothing
 * else.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MainActivity;

public class MainHideRunnable implements Runnable {
    public final MainActivity activity;

    public MainHideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setBackPressedOnce(activity, false);
    }
}
