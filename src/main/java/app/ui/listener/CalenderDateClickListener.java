/*
 * Handles a tap on a day cell in the month grid by syncing the week strip to that date, expanding
 * the layout, retitling the month and loading that day's videos.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.CalenderActivity;

import app.calendar.CalendarRecyclerAdapter.OnDayClickListener;

import app.calendar.DateHelper;

public class CalenderDateClickListener implements OnDayClickListener {
    public final CalenderActivity activity;

    public CalenderDateClickListener(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDayClick(View view, int position, int year, int month, int day) {
        CalenderActivity.setDayPosition(activity, CalenderActivity.getViewScreenYFrom(activity, view));
        // Offset is the cell's screen Y minus the open layout's Y plus the cell height, e.g. 800 -
        // 200 + 120 = 720; CalenderScrollListener compares scroll against it to decide when the
        // week strip appears.
        CalenderActivity.setWeekOffset(activity, CalenderActivity.getDayPosition(activity) - CalenderActivity.getOpenLayoutY(activity) + view.getHeight());
        CalenderActivity.getHorizontalCalender(activity).setDate(year, month, day);
        CalenderActivity.expandFrom(activity);
        CalenderActivity.getMonthTitle(activity).setText(DateHelper.getChineseMonthName(month));
        CalenderActivity.loadDayVideoFrom(activity, year, month, day, false);
    }
}
