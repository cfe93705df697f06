/*
 * Posted with the day's adapter position. When run, it looks the grid up through the activity's
 * static getter and scrolls so that the position sits at the grid's top edge.
 */
package app.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zallenia.reee.activity.CalenderActivity;

/**
 * Second scroll of the month grid to a day, run after the first scroll has been laid out; it puts
 * the day's row at the top of the grid.
 */
public class ScrollToPositionRunnable implements Runnable {
    public final CalenderActivity activity;
    public final int position;

    public ScrollToPositionRunnable(CalenderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The cast assumes the day grid uses a GridLayoutManager; any other manager throws
        // ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) CalenderActivity.getDayGrid(activity).getLayoutManager();
        // Offset 0 lines the item's top up with the grid's top, whereas scrollToPosition would
        // only make the item visible.
        manager.scrollToPositionWithOffset(position, 0);
    }
}
