/*
 * Touch handler that consumes every touch on the bound view by returning true without acting on
 * it, so the view's own onTouchEvent is skipped.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.ReeePushActivity;

public class ReeePushTouchListener implements View.OnTouchListener {
    private final ReeePushActivity activity;

    public ReeePushTouchListener(ReeePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
