/*
 * Lets the user drag across the cover area. Each touch stops the enclosing thumbnail scroll view
 * from intercepting, records the down position, and passes each move's x to the activity's drag
 * routine.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.ChooseCoverActivity;

public class ChooseCoverTouchListener implements View.OnTouchListener {
    public final ChooseCoverActivity activity;

    public ChooseCoverTouchListener(ChooseCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This runs on every event, so the scroll view can't take over the gesture midway.
        ChooseCoverActivity.getThumbScrollView(activity).requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x is truncated to a whole pixel before being stored as a float.
                ChooseCoverActivity.setTouchStartX(activity, (float) (int) motionEvent.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                ChooseCoverActivity.setMoveX(activity, (int) motionEvent.getX());
                ChooseCoverActivity.dragCover(activity, ChooseCoverActivity.getMoveX(activity));
                break;
        }
        // Returning true claims the gesture, which keeps ACTION_MOVE events arriving after
        // ACTION_DOWN.
        return true;
    }
}
