/*
 * Used as a touch listener on the banner, it stops the auto scroll on every down or move and
 * starts it again on up or cancel, without consuming the event.
 */
package e.u.a.y;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.widget.ImageCycleView;

/**
 * Auto scroll pauses while a finger is on the banner and resumes when it lifts.
 */
public class PagerTouchListener implements View.OnTouchListener {

    public final ImageCycleView cycleView;

    public PagerTouchListener(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction keeps the pointer index, so a second finger's down or up does not match these
        // cases and changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                cycleView.pauseAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cycleView.resumeAutoScroll();
                break;
            default:
                break;
        }
        // The pager still handles the touch itself.
        return false;
    }
}
