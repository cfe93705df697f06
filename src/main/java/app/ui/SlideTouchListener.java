/*
 * Marks slow-motion segments while a view is held down. A touch down sets the panel's adjusting
 * and has-slow-motion flags and begins a segment; a touch up or cancel clears adjusting and ends
 * it, so each down is paired with one end. Other actions, such as moves, change nothing.
 */
package app.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SlideTouchListener implements View.OnTouchListener {
    public final SlowMotionPanel panel;

    public SlideTouchListener(SlowMotionPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Adjusting and the active flag are set before beginSegment starts the segment.
            case MotionEvent.ACTION_DOWN:
                Log.w(SlowMotionPanel.getTag(panel), "慢动作开始");
                SlowMotionPanel.setAdjusting(this.panel, true);
                SlowMotionPanel.setHasSlowMotion(this.panel, true);
                SlowMotionPanel.beginSegment(this.panel);
                break;
            // Both end the open segment.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SlowMotionPanel.setAdjusting(this.panel, false);
                SlowMotionPanel.endSegment(this.panel);
                break;
        }
        // Consuming every event, the down included, keeps the later up or cancel coming to this
        // listener and stops the view's own click handling.
        return true;
    }
}
