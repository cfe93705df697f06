/*
 * Grid adapter for a month of DateItem cells. It records today's year, month and day as strings
 * and the selected date as ints, defaulting to today, and getView colours each cell by comparing
 * its date with both. Cells outside the selected month are shown blank. setSelectedPosition copies
 * a cell's date into the selection, which is what getView highlights, and redraws the grid.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.calendar.DateItem;

import app.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    public DateHelper dateHelper = null;
    /**
     * No zero padding; the constructor splits the output on '-' into year, month and day strings,
     * which getView parses back to ints for comparison.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    /**
     * 今天的日、月、年
     */
    public String todayString = "";
    public String todayYear = "";
    public String todayMonth = "";
    public String todayDay = "";

    /**
     * 已选中的日、月、年
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;


    public int selectedPosition = -1;
    public ArrayList<DateItem> dateItems = new ArrayList<DateItem>();
    public Context context;

    public CalendarAdapter(Context context, ArrayList<DateItem> dateItems, int selectedYear, int selectedMonth, int selectedDay) {
        Date today = new Date();
        todayString = dateFormat.format(today);
        todayYear = todayString.split("-")[0];
        todayMonth = todayString.split("-")[1];
        todayDay = todayString.split("-")[2];

        dateHelper = new DateHelper();

        this.context = context;
        this.dateItems = dateItems;
        // Zero means no preference and today's value is used; each part is checked on its own,
        // e.g. (0, 3, 0) keeps month 3 but takes today's year and day.
        if(selectedYear == 0){
            this.selectedYear=Integer.parseInt(todayYear);
        }else{
            this.selectedYear =selectedYear;
        }
        if(selectedMonth == 0){
            this.selectedMonth=Integer.parseInt(todayMonth);
        }else{
            this.selectedMonth =selectedMonth;
        }
        if(selectedDay == 0){
            this.selectedDay=Integer.parseInt(todayDay);
        }else{
            this.selectedDay =selectedDay;
        }

    }

    /**
     * 获取对应索引位置日期的月份
     */
    public int getMonthAt(int index) {
        return this.dateItems.get(index).getMonth();
    }
    /**
     * 获取对应索引位置日期的年
     */
    public int getYearAt(int index) {
        return this.dateItems.get(index).getYear();
    }
    /**
     * 获取对应索引位置日期的日
     */
    public int getDayAt(int index) {
        return this.dateItems.get(index).getDay();
    }
    /**
     * 选中对应索引位置的日期
     */
    public void setSelectedPosition(int index) {
        // The selection is kept as a date, so the highlight follows the date even if the list is
        // replaced and positions move.
        selectedYear = getYearAt(index);
        selectedMonth = getMonthAt(index);
        selectedDay = getDayAt(index);
        selectedPosition = index;

        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的月份
     */
    public int getSelectedMonth(){
        return this.selectedMonth;
    }

    public ArrayList<DateItem> getDateItems(){
        return this.dateItems;
    }

    @Override
    public int getCount() {
        return dateItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateItem dateItem = null;
        // Width is set only when a cell is first inflated; recycled cells keep it. Example: a 1080
        // px screen gives 154 px per cell, integer division dropping the remainder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_day, parent,
                    false);

            // 每格宽度为屏幕宽度的七分之一
            View viewRoot = convertView.findViewById(R.id.rl_calendar_root);
            int width = ScreenUtil.getScreenWidth(context);
            viewRoot.getLayoutParams().width = width / 7;
            viewRoot.requestLayout();
        }

        TextView dayView = (TextView) convertView
                .findViewById(R.id.tv_calendar_day_item);
        dateItem = dateItems.get(position);

        // Only cells in the selected month show a number; days from neighbouring months stay blank
        // but still occupy their grid slot.
        if(this.selectedMonth == dateItem.getMonth()){//在本月
            dayView.setText("" + dateItem.getDay());
        }else{
            dayView.setText("");
        }

        boolean flagSelected = false;
        boolean flagToday = false;
        if(selectedYear == dateItem.getYear()
                && this.selectedMonth == dateItem.getMonth()
                && selectedDay == dateItem.getDay()){
            flagSelected = true;
        }
        if (Integer.parseInt(todayYear) == dateItem.getYear()
                && Integer.parseInt(todayMonth) == dateItem.getMonth()
                && Integer.parseInt(todayDay) == dateItem.getDay()) {
            flagToday = true;
        }

        // Priority: selected (white text on the circle), then today (green), then days with video
        // (red), then gray. Non-selected cells get a transparent background so a recycled view
        // loses an earlier highlight.
        if (flagSelected) {
            dayView.setSelected(true);
            dayView.setTextColor(Color.WHITE);
            dayView.setBackgroundResource(R.drawable.circle_calendar_day_item);
        } else {
            dayView.setSelected(false);
            dayView.setBackgroundColor(Color.TRANSPARENT);
            if (flagToday){
                dayView.setTextColor(context.getResources().getColor(R.color.text_color_green));
            }
            else if (dateItem.isHasVideo()) {
                dayView.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
            else {
                dayView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            }
        }

        return convertView;
    }

    public void setDateItems(ArrayList<DateItem> dateItems) {
        // Keeps the caller's list object itself rather than a copy.
        this.dateItems = dateItems;
        notifyDataSetChanged();
    }

}
