/*
 * Handles a tap in the HorizontalCalender grid: a cell is accepted only when it has video and lies
 * in the month the adapter holds as selected. An accepted tap copies the cell's date into the
 * calendar's own selection fields, marks it in the adapter so the grid redraws, and then reports
 * that date through the calendar's itemListener if one is set.
 */
package app.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.calendar.DateItem;
import com.zallenia.reee.calendar.HorizontalCalender;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    public final HorizontalCalender calendar;

    public CalendarItemClickListener(HorizontalCalender calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        DateItem item = (DateItem) this.calendar.calendarAdapter.getItem(pos);
        // 只有本月且有视频的日期可以选中
        if (item.isHasVideo() && this.calendar.calendarAdapter.getSelectedMonth() == item.getMonth()){
            this.calendar.selectedPosition = pos;
            this.calendar.selectedYear = this.calendar.calendarAdapter.getYearAt(pos);
            this.calendar.selectedMonth = this.calendar.calendarAdapter.getMonthAt(pos);
            this.calendar.selectedDay = this.calendar.calendarAdapter.getDayAt(pos);
            CalendarAdapter selectedAdapter = this.calendar.calendarAdapter;
            selectedAdapter.setSelectedPosition(pos);
            selectedAdapter.notifyDataSetChanged();
            // The callback receives the year, month and day just stored, not the position.
            if(this.calendar.itemListener != null){
                //回调传回选中的日期
                this.calendar.itemListener.onDateSelected(this.calendar.selectedYear,
                        this.calendar.selectedMonth,
                        this.calendar.selectedDay);
            }
        }
    }

}
