/*
 * RecyclerView adapter for a scrolling calendar built from a flat DateItem list, where day -1
 * marks a month header row, day 0 an empty padding cell and any other value a real day.
 * getItemViewType maps these to -1, 0 and 1; onCreateViewHolder inflates a header layout for -1
 * and the day-cell layout otherwise; onBindViewHolder fills each. Selection is tracked by adapter
 * position: tapping a day with video goes through DayClickListener, which sets that position and
 * calls the OnDayClickListener. findMonthPosition and findDatePosition scan the list to turn a
 * date back into a position.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.calendar.DateItem;

import app.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<DateItem> dateItems = new ArrayList<DateItem>();
    public int startYear = 0;
    public int startMonth = 0;
    public String yearText = "";
    public String monthText = "";
    public String dayText = "";
    public boolean hasToday = false;
    public int daysInMonth = 0;
    public int firstWeekday = 0;
    public int weekCount = 0;
    public String[] dayLabels = new String[42];// 总共42格子
    public ArrayList<String> labels = new ArrayList<String>();
    public DateHelper dateHelper = null;
    public int selectedPosition = -1;
    public String today;
    public int todayYear;
    public int todayMonth;
    public int todayDay;
    public OnDayClickListener listener;

    public CalendarRecyclerAdapter(Context context) {
        this.context = context;
        dateHelper = new DateHelper();

        Date curDate = new Date();
        // Each part is parsed to an int, so zero padding in the pattern has no effect on the
        // comparisons.
        today = new SimpleDateFormat("yyyy-M-dd").format(curDate);
        todayYear = Integer.parseInt(today.split("-")[0]);
        todayMonth = Integer.parseInt(today.split("-")[1]);
        todayDay = Integer.parseInt(today.split("-")[2]);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 传入要跳转的年月的日期，返回该月头部在adapter中的位置
     *
     * @param yearNum
     * @param monthNum
     * @return
     */
    public int findMonthPosition(int yearNum, int monthNum) {
        int position = -1;
        // Scans the whole list and keeps the last match; returns -1 when the month has no header
        // row.
        for (int i = 0; i < this.dateItems.size(); i++) {
            DateItem dateItem = this.dateItems.get(i);//获得当前日期对象
            if (dateItem.getYear() == yearNum && dateItem.getMonth() == monthNum) {
                if (dateItem.getDay() == -1) {
                    position = i;

                }
            }
        }
        return position;
    }

    /**
     * 获取item总数
     */
    @Override
    public int getItemCount() {
        return this.dateItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: day -1 gives type -1, day 0 gives 0, day 15 gives 1.
        DateItem dateItem = this.dateItems.get(position);//获得当前日期对象
        int day = dateItem.getDay();
        if (day == -1) {//头部
            return -1;
        } else if (day == 0) {//空格子
            return 0;
        } else {//其他

            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateItem dateItem = this.dateItems.get(position);//获得当前日期对象
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            DayViewHolder dayViewHolder = (DayViewHolder)holder;
            dayViewHolder.tv.setText("" + dateItem.getDay());

            boolean flagToday = false;
            if (todayYear == dateItem.getYear()
                    && todayMonth == dateItem.getMonth()
                    && todayDay == dateItem.getDay()) {
                flagToday = true;
            }

            // The highlight is by position, so it follows whatever item sits there after
            // setDateItems; other cells get a white background so recycled views drop an old
            // highlight.
            if (selectedPosition == position) {
                dayViewHolder.tv.setBackgroundResource(R.drawable.circle_calendar_day_item);
                dayViewHolder.tv.setTextColor(Color.WHITE);
            } else {
                dayViewHolder.tv.setBackgroundColor(Color.WHITE);
                if (flagToday) {
                    dayViewHolder.tv.setTextColor(context.getResources().getColor(R.color.text_color_green));
                } else if (dateItem.isHasVideo()) {
                    dayViewHolder.tv.setTextColor(context.getResources().getColor(R.color.text_color_red));
                } else {
                    dayViewHolder.tv.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                }

            }

            dayViewHolder.line.setVisibility(View.VISIBLE);

            // A new listener per bind captures this item and its position.
            dayViewHolder.tv.setOnClickListener(new DayClickListener(this, dateItem, position));

        } else if (viewType == 0) {//空格子隐藏下面线
            // Padding cells reuse the day holder; only the underline is hidden here.
            DayViewHolder dayViewHolder = (DayViewHolder)holder;
            dayViewHolder.line.setVisibility(View.INVISIBLE);
        } else if (viewType == -1) {//头部
            WeekHeaderViewHolder headerHolder = (WeekHeaderViewHolder)holder;
            // Weekday of the month's first day, 0 for Sunday to 6, picks the column that carries
            // the label. Example: a month starting on Wednesday gives 3, so the fourth label shows
            // year and month on two lines and the other six are cleared.
            int indexW = dateHelper.getFirstWeekday(dateItem.getYear(), dateItem.getMonth());
            if (indexW == 7) {
                indexW = 0;
            }

            // 年月标签只显示在本月第一天所在的列
            for (int i = 0; i < headerHolder.weekLabels.length; i++) {
                if (i == indexW) {
                    headerHolder.weekLabels[indexW].setText(dateItem.getYear() + "年\n" + dateItem.getMonth() + "月");
                }else{
                    headerHolder.weekLabels[i].setText("");
                }

            }
        }
        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 0 and 1 share the day layout, so padding cells and real days are recycled into
        // each other.
        if (viewType == -1) {//头部，年月label
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.calendar_month, viewGroup, false);

            return new WeekHeaderViewHolder(view);
        } else {//日期格子
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.calendar_group_day, viewGroup, false);
            return new DayViewHolder(view);
        }

    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public View line;
        public View root;

        public DayViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView
                    .findViewById(R.id.tv_calendar_day_item);
            line = itemView.findViewById(R.id.line_indicator);
            root = itemView.findViewById(R.id.rl_calendar_root);
            // Makes each cell a square one seventh of the screen width, e.g. 154 by 154 px on a
            // 1080 px screen.
            int width = ScreenUtil.getScreenWidth(context);
            root.getLayoutParams().height = width / 7;
            root.getLayoutParams().width = width / 7;
            root.requestLayout();

        }
    }

    class WeekHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView[] weekLabels = new TextView[7];

        public WeekHeaderViewHolder(View itemView) {
            super(itemView);
            weekLabels[0] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_0);
            weekLabels[1] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_1);
            weekLabels[2] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_2);
            weekLabels[3] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_3);
            weekLabels[4] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_4);
            weekLabels[5] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_5);
            weekLabels[6] = (TextView)itemView.findViewById(R.id.tv_calendar_week_label_6);
        }
    }

    public boolean isHeader(int position) {
        DateItem dateItem = this.dateItems.get(position);//获得当前日期对象
        return dateItem.getDay() == -1;
    }

    public void setDateItems(ArrayList<DateItem> dateItems) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until this is called again.
        this.dateItems.clear();
        this.dateItems.addAll(dateItems);
        notifyDataSetChanged();
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }


    public interface OnDayClickListener {
        /**
         * Receives the tapped view, its adapter position and the cell's date.
         */
        void onDayClick(View view, int position, int year, int month, int day);
    }

    //根据日期查找在列表中的位置
    public int findDatePosition(int year, int month, int day) {
        int position = -1;
        // Keeps the last match; day -1 finds the month header and an absent date yields -1.
        for (int i = 0; i < this.dateItems.size(); i++) {
            DateItem dateItem = this.dateItems.get(i);//获得当前日期对象

            if (dateItem.getYear() == year && dateItem.getMonth() == month) {
                if (dateItem.getDay() == day) {
                    position = i;
                }
            }
        }
        return position;
    }

}
