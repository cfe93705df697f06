/*
 * Handles a date picked on the horizontal week strip: it finds that date's cell in the month grid,
 * scrolls the grid to its month, highlights the cell and loads the day's videos, in that order.
 */
package app.ui.listener;

import com.zallenia.reee.activity.CalenderActivity;
import com.zallenia.reee.calendar.HorizontalCalender.CalendarItemListener;

public class CalenderDateSelectListener implements CalendarItemListener {
    public final CalenderActivity activity;

    public CalenderDateSelectListener(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        int position = CalenderActivity.getDayAdapter(activity).findDatePosition(year, month, day);
        CalenderActivity.scrollToMonthFrom(activity, year, month);
        CalenderActivity.getDayAdapter(activity).setSelectedPosition(position);
        CalenderActivity.loadDayVideoFrom(activity, year, month, day, false);
    }
}
