/*
 * Click handler for one calendar day cell: taps on days without video are ignored; otherwise the
 * adapter selects this position, rebinding every cell, and its OnDayClickListener, if set,
 * receives the view, position and date.
 */
package app.calendar;

import android.view.View;

import com.zallenia.reee.calendar.DateItem;

public class DayClickListener implements View.OnClickListener {

    public final CalendarRecyclerAdapter adapter;
    public final DateItem item;
    public final int position;

    public DayClickListener(CalendarRecyclerAdapter adapter, final DateItem item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!item.isHasVideo()) return;
        adapter.setSelectedPosition(position);
        if (adapter.listener != null) {
            adapter.listener.onDayClick(v, position, item.getYear(), item.getMonth(), item.getDay());
        }
    }
}
