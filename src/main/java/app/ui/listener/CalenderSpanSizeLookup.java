/*
 * Gives header positions of the day grid the full span count so each month header fills a whole
 * row, while every other position takes one column.
 */
package app.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zallenia.reee.activity.CalenderActivity;

public class CalenderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CalenderActivity activity;
    public final GridLayoutManager layoutManager;

    public CalenderSpanSizeLookup(CalenderActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (CalenderActivity.getDayAdapter(activity).isHeader(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
