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
        // Side codes: 0 left handle, 1 right handle, 2 whole range, -1 none; an unknown id keeps
        // the previous side.
        boolean handled = false;
        if (v.getId() == R.id.slow_motion) {
            TailorVideoPanel.setDragSide(panel, 0);
        } else if (v.getId() == R.id.time_line) {
            TailorVideoPanel.setDragSide(panel, 1);
        } else if (v.getId() == R.id.selected_chunk_layout) {
            TailorVideoPanel.setDragSide(panel, 2);
        }
        // The handles stay disabled until ACTION_UP, so a cancelled gesture leaves them disabled.
        TailorVideoPanel.setHandlesEnabled(panel, false);
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TailorVideoPanel.setActivePointerId(panel, event.getPointerId(0));
                    final int x = (int) event.getX();
                    switch (TailorVideoPanel.getDragSide(panel)) {
                        case 0:
                            TailorVideoPanel.setLeftStartX(panel, (float) x);
                            break;
                        case 1:
                            TailorVideoPanel.setRightStartX(panel, (float) x);
                            break;
                        case 2:
                            // The middle drag reads x by the stored pointer id; getX treats it as
                            // an index, so this holds for id 0.
                            TailorVideoPanel.setMiddleLastX(panel, (float) (int) event.getX(TailorVideoPanel.getActivePointerId(panel)));
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int xs = (int) event.getX();
                    switch (TailorVideoPanel.getDragSide(panel)) {
                        case 0:
                        case 1:
                            TailorVideoPanel.dragSelectedHandle(panel, xs);
                            break;
                        case 2:
                            TailorVideoPanel.dragMiddle(panel, (int) event.getX(TailorVideoPanel.getActivePointerId(panel)));
                            break;
                        default:
                            // An unknown side on MOVE leaves the event unconsumed, ending the
                            // gesture.
                            return false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    TailorVideoPanel.setDragSide(panel, -1);
                    Log.i(TailorVideoPanel.getTag(panel), "editResizeChunk:srcBegin=" + TailorVideoPanel.getStartTime(panel)
                            + ";srcEnd=" + TailorVideoPanel.getEndTime(panel));
                    // The clip is resized only for a non-empty range with start at or above zero.
                    if (TailorVideoPanel.getStartTime(panel) >= 0
                            && TailorVideoPanel.getEndTime(panel) > 0
                            && TailorVideoPanel.getEndTime(panel) > TailorVideoPanel.getStartTime(panel)) {
                        try {
                            TailorVideoPanel.getEditorCallback(panel).player.resizeChunk(TailorVideoPanel.getClip(panel),
                                    TailorVideoPanel.getStartTime(panel), TailorVideoPanel.getEndTime(panel));
                        } catch (Exception e) {
                            Log.e(TailorVideoPanel.getTag(panel), e.getMessage());
                        }
                        TailorVideoPanel.getEditorCallback(panel).handler.sendEmptyMessage(2033);

                    }
                    // Speed is reset even when the range was rejected and no resize took place.
                    TailorVideoPanel.getEditorCallback(panel).setChunkSpeed(TailorVideoPanel.getClip(panel), 0.0F);
                    TailorVideoPanel.setHandlesEnabled(panel, true);
                    // Returns false after UP, so the view still handles its own click processing.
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
