/*
 * Touch listener that returns true for every event, consuming all touches on its view without
 * doing anything else.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.ReeePushActivity;

public class ReeePushTouchBlockerTwo implements View.OnTouchListener {

    private final ReeePushActivity activity;

    public ReeePushTouchBlockerTwo(ReeePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // no-op
        return true;
    }
}
