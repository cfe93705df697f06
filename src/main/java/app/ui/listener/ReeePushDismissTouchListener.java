/*
 * Touch handler that closes the push screen on any touch event, sets the exit animation with no
 * enter animation, and returns true so the event is consumed.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.ReeePushActivity;

public class ReeePushDismissTouchListener implements View.OnTouchListener {
    private final ReeePushActivity activity;

    public ReeePushDismissTouchListener(ReeePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        // exit animation resource
        activity.overridePendingTransition(0, 2130772027);
        return true;
    }
}
