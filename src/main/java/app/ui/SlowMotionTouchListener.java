/*
 * Handles drags on the trim panel's left handle, right handle and middle area. The touched view
 * sets panel.dragSide to 0, 1 or 2. ACTION_DOWN records the start x and ACTION_MOVE passes the new
 * x to the panel's drag methods. ACTION_UP commits startTime and endTime through resizeChunk when
 * they form a valid range, then resets the chunk speed and re-enables the handles.
 */
package app.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.R;

//调整截取范围的时候触发的监听器
public class SlowMotionTouchListener implements View.OnTouchListener {
    private final TailorVideoPanel panel;

    public SlowMotionTouchListener(final TailorVideoPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // handled becomes true only for a down, or for a move with a known side. Up, cancel, other
        // actions and caught exceptions all report the event as not consumed.
        boolean handled = false;
        if (v.getId() == R.id.img_left_bound) {
            // A touch on any other view keeps the previous dragSide. After an up or a cancel that
            // is -1, so a move then returns false.
            panel.dragSide = 0;
        } else if (v.getId() == R.id.img_right_bound) {
            panel.dragSide = 1;
        } else if (v.getId() == R.id.middleLayout) {
            panel.dragSide = 2;
        }
        // The handles stay disabled until ACTION_UP or ACTION_CANCEL.
        panel.setHandlesEnabled(false);
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first pointer's id is kept, and middle drags read their x through
                    // it.
                    panel.mActivePointerId = event.getPointerId(0);
                    final int x = (int) event.getX();
                    switch (panel.dragSide) {
                        case 0:
                            panel.leftStartX = (float) x;
                            break;
                        case 1:
                            panel.rightStartX = (float) x;
                            break;
                        case 2:
                            panel.middleLastX = (float) (int) event.getX(panel.mActivePointerId);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int xs = (int) event.getX();
                    switch (panel.dragSide) {
                        case 0:
                        case 1:
                            panel.dragSelectedHandle(xs);
                            break;
                        case 2:
                            panel.dragMiddle((int) event.getX(panel.mActivePointerId));
                            break;
                        default:
                            return false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    panel.dragSide = -1;
                    Log.i(panel.TAG, "editResizeChunk:srcBegin=" + panel.startTime
                            + ";srcEnd=" + panel.endTime);
                    // The range is committed only if startTime is at least 0 and endTime is
                    // positive and greater than it. Example: 1000 and 4000 pass; 4000 and 4000 do
                    // not. A failing resizeChunk is logged, and message 2033 is still sent.
                    if (panel.startTime >= 0
                            && panel.endTime > 0
                            && panel.endTime > panel.startTime) {
                        try {
                            panel.editCallback.player.resizeChunk(panel.clip,
                                    panel.startTime, panel.endTime);
                        } catch (Exception e) {
                            Log.e(panel.TAG, e.getMessage());
                        }
                        panel.editCallback.handler.sendEmptyMessage(2033);

                    }
                    // The speed reset and re-enabling happen on every up, whether or not the range
                    // was committed.
                    panel.editCallback.setChunkSpeed(panel.clip, 0.0F);
                    panel.setHandlesEnabled(true);
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    panel.dragSide = -1;
                    panel.setHandlesEnabled(true);
                    return false;
                default:
                    return false;
            }
            handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
