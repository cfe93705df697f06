package app.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.calendar.DateItem;
import com.zallenia.reee.calendar.HorizontalCalender;

/**
 * Handles taps on the month grid. A tap does nothing unless the day has video and belongs to the
 * month being shown.
 */
public class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    public final HorizontalCalender calendar;

    public CalendarItemClickListener(HorizontalCalender calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long c) {
        DateItem item = (DateItem) HorizontalCalender.getCalendarAdapter(
                this.calendar).getItem(pos);
        // 只有本月且有视频的日期可以选中
        if (item.isHasVideo() && HorizontalCalender.getCalendarAdapter(this.calendar).getSelectedMonth() == item.getMonth()){
            // The calendar's own selection is updated before the adapter, so the callback below
            // reads the new date.
            HorizontalCalender.setSelectedPosition(this.calendar,pos);
            HorizontalCalender.setSelectedYear(this.calendar,HorizontalCalender.getCalendarAdapter(this.calendar).getYearAt(pos));
            HorizontalCalender.setSelectedMonth(this.calendar,HorizontalCalender.getCalendarAdapter(this.calendar).getMonthAt(pos));
            HorizontalCalender.setSelectedDay(this.calendar,HorizontalCalender.getCalendarAdapter(this.calendar).getDayAt(pos));
            CalendarAdapter selectedAdapter = HorizontalCalender.getCalendarAdapter(this.calendar);
            // This call already redraws the grid, so the next line redraws it a second time.
            selectedAdapter.setSelectedPosition(pos);
            selectedAdapter.notifyDataSetChanged();
            // The listener is optional. When present, it gets the year, month and day just
            // selected.
            if(HorizontalCalender.getItemListener(this.calendar) != null){
                //回调传回选中的日期
                HorizontalCalender.getItemListener(this.calendar).onDateSelected(HorizontalCalender.getSelectedYear(this.calendar),
                        HorizontalCalender.getSelectedMonth(this.calendar),
                        HorizontalCalender.getSelectedDay(this.calendar));
            }
        }
    }

}
