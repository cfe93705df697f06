/*
 * Turns a two-finger pinch into zoom steps on a VideoProcessor. The second finger going down locks
 * scrolling and records the distance between the fingers. Each later move of more than a pixel
 * updates the processor's zoom fields and calls updateZoom. Lifting the last finger, or a cancel,
 * unlocks. The processor's scrollLocked and lastSpan fields carry the gesture's state from one
 * event to the next.
 */
package app.preview;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.view.longVideoProcessBar.VideoProcessor;

/**
 * Two-finger pinch on the timeline: spreading the fingers widens the six-minute blocks, pinching
 * narrows them. While two fingers are down the touch is kept from scrolling the list.
 */
public class TouchListener implements View.OnTouchListener {
    private final VideoProcessor processor;

    public TouchListener(VideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, so a third finger going down does not
                // reset lastSpan.
                if (event.getPointerCount() == 2) {
                    processor.scrollLocked = true;
                    processor.lastSpan = getSpan(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (processor.scrollLocked && event.getPointerCount() >= 2) {
                    float span = getSpan(event);
                    // Moves of a pixel or less are ignored; the zoom then steps by the change in
                    // finger distance.
                    if (Math.abs(span - processor.lastSpan) > 1f) {
                        // Example: a lastSpan of 200 and a span of 250 give a scaleFactor of 50
                        // and a lastScale of 1.25, and then lastSpan becomes 250.
                        processor.scaleFactor = span - processor.lastSpan;
                        processor.lastScale = span / processor.lastSpan;
                        processor.lastSpan = span;
                        processor.updateZoom();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finger lifting while others stay down is not handled here, so the lock and the
                // consumed events last until the final finger is up.
                processor.scrollLocked = false;
                break;
        }
        // Returning true consumes the event while locked, which is how the list is kept from
        // scrolling.
        return processor.scrollLocked;
    }

    private float getSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
