package player.gsy.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true swallows every touch on the player view, so nothing behind it receives them.
 */
public class TouchBlockListener implements View.OnTouchListener {
    public final GsyPlayerHolder holder;

    public TouchBlockListener(GsyPlayerHolder holder) {
        this.holder = holder;
    }


    // Consumes every touch event on the player view
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
