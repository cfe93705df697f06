/*
 * Shows recorded videos for one court by date, with a collapsible seven-column month grid
 * (dayGrid) and a week strip (horizontal_calender) above a video list, all opened from the
 * Intent's court id, chosen date and date label. initCalender picks a loaded range and
 * buildDateItems turns it into one flat list of month headers and day cells. The range runs from
 * the earlier of the chosen date's month and the month two before today's, through today's month.
 * loadCalenderData asks a CalendarVideoPresenter which days have videos, and onCalenderListLoaded
 * marks them, hands the list to dayAdapter and selects the chosen date. The same callback also
 * receives the play check started by verifyCanPlay and closes the screen with its result. Listener
 * classes reach the shared fields through the static accessors at the end, and both presenters are
 * dropped on pause.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.calendar.DateItem;
import com.zallenia.reee.calendar.HorizontalCalender;
import com.zallenia.reee.calendar.OpenLayout;
import com.zallenia.reee.model.CurrentDayVideo;
import com.zallenia.reee.model.MonthVideo;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.CalendarVideoItemListener;
import app.ui.listener.CalenderDateClickListener;
import app.ui.listener.CalenderDateSelectListener;
import app.ui.listener.CalenderRecyclerScrollListener;
import app.ui.listener.CalenderRefreshHandler;
import app.ui.listener.CalenderScrollListener;
import app.ui.listener.CalenderSpanSizeLookup;
import app.ui.listener.ScrollToPositionRunnable;
import app.ui.adapter.CurrentDayVideoAdapter;
import app.calendar.CalendarRecyclerAdapter;
import app.calendar.DateHelper;
import app.event.ContentUpdateEvent;
import app.event.CurrentDayVideoEvent;
import app.presenter.CalendarVideoPresenter;
import app.presenter.VideoListPresenter;
import app.presenter.view.CalenderListView;
import app.presenter.view.CurrentDayVideoView;
import app.util.ScreenUtil;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalenderActivity extends BaseActivity implements CurrentDayVideoView, CalenderListView, View.OnClickListener {

    /**
     * Week-title text sizes for expandLayout and collapseLayout; setTextSize(float) reads them as
     * sp.
     */
    private static final int EXPAND_TITLE_SIZE = 10;

    private static final int COLLAPSE_TITLE_SIZE = 15;

    public String halfCourtId, halfCourtName;
    public String dayTimeString;// 月份 带周几
    /**
     * Read from the Intent's "date" extra and formatted by initCalender, so it must be present
     * unless "isfirst" is set.
     */
    public Date selectedDate;

    // 点击所选日期
    public int selectedYear, selectedMonth, selectedDay;

    /**
     * End of the loaded range; initCalender re-parses it to drop the time of day, and
     * shiftBackThreeMonths reuses it.
     */
    public Date todayDate;

    public PtrClassicFrameLayout mPtrFrame;

    public ArrayList<DateItem> dateItems;

    public HorizontalCalender horizontal_calender;
    public RecyclerView dayGrid;

    public CalendarRecyclerAdapter dayAdapter;

    public CalendarVideoPresenter calenderPresenter;

    public OpenLayout openLayout;
    public TextView[] weekTitles;
    public TextView monthTitle;

    public RecyclerView videoList;
    public CurrentDayVideoAdapter videoAdapter;
    public VideoListPresenter videoPresenter;
    public boolean isExpanded = true;
    /**
     * Row and header heights in pixels, read in onCreate; the calendar container is sized from
     * them, two rows when expanded and three rows plus a header when collapsed.
     */
    public float rowHeight;
    public float headerHeight;
    public int openLayoutHeight;
    /**
     * First month of the loaded range, set by initCalender and moved back by shiftBackThreeMonths.
     */
    public int startYear;
    public int startMonth;

    /**
     * Range bounds sent to the presenter as unpadded "year-month", so month 3 gives "Y-3".
     */
    public String startYearMonth;
    public String currentYearMonth;

    public TextView dateTitle;
    public TextView mTitle;

    public View calendarContainer;
    public View backLayout;

    /**
     * Holds the type flag of the latest loadDayVideo call.
     */
    public boolean dateLoaded;

    /**
     * openLayoutY, weekOffset and cellWidth are measured in onWindowFocusChanged and read by
     * listeners through the accessors.
     */
    public int openLayoutY;
    public int weekOffset;

    /**
     * dayPosition, currentPage and isLoading are read and written only through the static
     * accessors.
     */
    public int dayPosition;

    public int cellWidth;

    public int currentPage;

    public boolean isLoading;

    public boolean isFirst = false;// 判断是不是第一次加载视频

    /**
     * Keeps the chosen date after initCalender moves selectedDate to the start of the range.
     */
    public Date displayDate;

    public String stadium_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.title_frame));
        // getDimension returns pixels, already scaled for the screen density.
        rowHeight = getResources().getDimension(R.dimen.calender_row_height);
        headerHeight = getResources().getDimension(R.dimen.calendar_header_height);
        Intent intent = getIntent();
        halfCourtId = intent.getStringExtra("halfcourtid");
        selectedDate = (Date) intent.getSerializableExtra("date");
        dayTimeString = intent.getStringExtra("daytimestring");
        halfCourtName = intent.getStringExtra("halfcourtname");
        stadium_id = intent.getStringExtra("stadiumid");
        isFirst = intent.getBooleanExtra("isfirst", false);
        mTitle = findViewById(R.id.title);

        mTitle.setText(halfCourtName);
        // Views must be bound before initCalender, which writes to monthTitle, dateTitle and
        // horizontal_calender.
        initView();
        initHorizontalCalender();
        // This path skips initCalender, so no date range is built or requested and the range
        // fields stay unset.
        if (isFirst) {
            // 加载所有视频
            loadDayVideo(0, 0, 0, true);
        } else {
            // 1 加载日历视频数据, initCalender方法内加载
            initCalender();
        }

        // 2 加载九宫格日历
        initDayGrid();
        // 5 上下滚动效果
        initPtrFrame();

        // 3 展开布局
        initOpenLayout();

        // 4 初始化视频列表
        initVideoList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both presenters are dropped; each is created again on its next request.
        releaseCalenderPresenter();
        releaseVideoPresenter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here, not in onCreate, because views have no height until laid out; this
        // runs on every focus change, so the values are re-measured each time.
        openLayoutHeight = openLayout.getHeight();
        cellWidth = ScreenUtil.getScreenWidth(this) / 7;
        openLayoutY = getViewScreenY(openLayout);
        // Example: an open layout 600 px tall with 120 px cells gives 480; if the strip reports
        // week 2, it becomes 2 × 120 = 240.
        weekOffset = openLayoutHeight - cellWidth;
        int which = horizontal_calender.getWhichWeek();
        if (which != -1) {
            weekOffset = which * cellWidth;
        }
        // Pushes the video list down by the strip's height so it starts below the week strip.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) videoList.getLayoutParams();
        p.topMargin = horizontal_calender.getHeight();
        videoList.requestLayout();
    }

    public final void initPtrFrame() {
        mPtrFrame = findViewById(R.id.recycler_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh goes to CalenderRefreshHandler, and onCalenderListLoaded stops the
        // indicator with refreshComplete.
        mPtrFrame.setPtrHandler(new CalenderRefreshHandler(this));

    }

    public final void initView() {

        // 日历选中日期text
        dateTitle = findViewById(R.id.today_tv);
        dateTitle.setOnClickListener(this);

        calendarContainer = findViewById(R.id.week_title_gallery);
        // Sunday comes first, in the same order as the seven grid columns.
        int[] weekIds = new int[]{R.id.su_tv, R.id.mo_tv, R.id.tu_tv, R.id.we_tv, R.id.th_tv, R.id.fr_tv,
                R.id.sa_tv};
        weekTitles = new TextView[weekIds.length];
        for (int i = 0; i < weekIds.length; i++) {
            weekTitles[i] = findViewById(weekIds[i]);
        }
        monthTitle = findViewById(R.id.month_tv);
        monthTitle.setVisibility(View.VISIBLE);
        backLayout = findViewById(R.id.back_layout);
        monthTitle.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    public final void initHorizontalCalender() {
        horizontal_calender = findViewById(R.id.horizontal_calendar);
        horizontal_calender.setVisibility(View.VISIBLE);
        horizontal_calender.setCalenderItemListener(new CalenderDateSelectListener(this));
    }

    public final void initOpenLayout() {
        openLayout = findViewById(R.id.open_layout);
        // Starts hidden; collapseLayout makes it visible the first time it runs.
        openLayout.setVisibility(View.INVISIBLE);
        openLayout.setScrolledYListener(new CalenderScrollListener(this));
    }

    public final void initCalender() {
        // 加载最近三个月的
        //计算今天日期的前推2个月的月份
        displayDate = selectedDate;
        // The unpadded pattern lets split give plain numbers, so a chosen date in month 3 on day 7
        // formats as "Y-3-7".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String ymd = sdf.format(selectedDate);
        int year = Integer.parseInt(ymd.split("-")[0]);
        int month = Integer.parseInt(ymd.split("-")[1]);
        int day = Integer.parseInt(ymd.split("-")[2]);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        monthTitle.setText(DateHelper.getMonthText(selectedMonth));
        loadDayVideo(selectedYear, selectedMonth, selectedDay, false);
        ViewUtils.setText(dateTitle, DateUtils.formatDate(selectedDate, "M月d日") + " " + dayTimeString + " ");

        todayDate = new Date();
        sdf = new SimpleDateFormat("yyyy-M-d");
        String todayString = sdf.format(todayDate);
        int toYear = Integer.parseInt(todayString.split("-")[0]);
        int toMonth = Integer.parseInt(todayString.split("-")[1]);
        int toDay = Integer.parseInt(todayString.split("-")[2]);

        // Example: with today in month 5, a chosen month 4 of the same year starts the range at 3,
        // and a chosen month 1 stays 1. With today in month 1, the range starts at month 11 of the
        // previous year. With today in month 2 and a chosen month 6 of the previous year, the
        // start stays 6.
        if (year == toYear) {
            if (toMonth > 2) {
                month = month > (toMonth - 2) ? (toMonth - 2) : month;
            } else {
                month = toMonth + 10;
                year = year - 1;
            }

        } else if (year == (toYear - 1)) {
            if (toMonth <= 2) {
                month = month > (toMonth + 10) ? (toMonth + 10) : month;
            }
        }
        startYear = year;
        startMonth = month;
        startYearMonth = year + "-" + month;
        currentYearMonth = toYear + "-" + toMonth;
        // selectedDate now holds the range start, on day 1 of the start month. selectedYear,
        // selectedMonth and selectedDay still hold the clicked date.
        selectedDate = DateUtils.parseDate(year + "年" + month + "月" + 1 + "日");
        todayDate = DateUtils.parseDate(toYear + "年" + toMonth + "月" + toDay + "日");
        buildDateItems(selectedDate, todayDate);

        // Uses displayDate because selectedDate now holds the range start.
        horizontal_calender.setDate(displayDate);
        loadCalenderData();
    }

    /**
     * onCreate passes 0, 0, 0 and true for the "isfirst" load. The date is zero-padded, so month 3
     * and day 7 give "Y-03-07". The previous video presenter is released before a new one is
     * created and resumed.
     */
    public final void loadDayVideo(int year, int month, int day, boolean type) {
        dateLoaded = type;
        String date = year + (month < 10 ? "-0" + month : "-" + month) + (day < 10 ? "-0" + day : "-" + day);
        releaseVideoPresenter();
        videoPresenter = new VideoListPresenter(this);
        videoPresenter.onResume();

    }

    /**
     * Replaces the calendar presenter; its answer comes back in onCalenderListLoaded with tag 2.
     */
    public final void verifyCanPlay(String videoId, boolean fromWeb, CurrentDayVideo currentDayVideo) {
        releaseCalenderPresenter();
        calenderPresenter = new CalendarVideoPresenter(this);
        calenderPresenter.onResume();
        calenderPresenter.verifyCanPlay(videoId, fromWeb, currentDayVideo);
    }

    public final int getViewScreenY(View view) {
        int[] location = new int[2];
        // Index 1 of the array is the view's top edge in screen coordinates.
        view.getLocationOnScreen(location);
        return location[1];
    }

    public final void initDayGrid() {
        dayGrid = findViewById(R.id.day_grid);
        // One column for each weekday; how many columns each item spans comes from
        // CalenderSpanSizeLookup.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        dayGrid.setLayoutManager(manager);
        dayGrid.setOnScrollListener(new CalenderRecyclerScrollListener(this, manager));
        dayAdapter = new CalendarRecyclerAdapter(this);
        dayGrid.setAdapter(dayAdapter);
        manager.setSpanSizeLookup(new CalenderSpanSizeLookup(this, manager));
        dayAdapter.setListener(new CalenderDateClickListener(this));
    }

    public final void loadCalenderData() {
        calenderPresenter = new CalendarVideoPresenter(this);
        calenderPresenter.onResume();
        // The answer comes back in onCalenderListLoaded with tag 1.
        calenderPresenter.loadCalenderList(halfCourtId, startYearMonth, currentYearMonth);
    }

    public final void initVideoList() {
        videoList = findViewById(R.id.video_recycler_view);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new CurrentDayVideoAdapter(this);
        videoList.setAdapter(videoAdapter);
        videoAdapter.setListener(new CalendarVideoItemListener(this));
    }

    public final void expandLayout() {
        monthTitle.setVisibility(View.VISIBLE);
        for (int i = 0; i < weekTitles.length; i++) {
            weekTitles[i].setTextSize(EXPAND_TITLE_SIZE);
        }
        videoList.setVisibility(View.VISIBLE);
        // Expanded header height is two rows.
        calendarContainer.getLayoutParams().height = (int) (rowHeight * 2);
        calendarContainer.requestLayout();
        openLayout.open();
        isExpanded = true;
    }

    public final void collapseLayout() {
        if (openLayout.getVisibility() != View.VISIBLE) {
            openLayout.setVisibility(View.VISIBLE);
        }
        // Moves the grid to the month shown in the week strip before the grid becomes the main
        // view.
        scrollToMonth(horizontal_calender.getYear(), horizontal_calender.getMonth());
        monthTitle.setVisibility(View.GONE);
        videoList.setVisibility(View.INVISIBLE);
        openLayout.close();
        for (int i = 0; i < weekTitles.length; i++) {
            weekTitles[i].setTextSize(COLLAPSE_TITLE_SIZE);
        }

        calendarContainer.getLayoutParams().height = (int) (rowHeight * 3 + headerHeight);
        calendarContainer.requestLayout();
        isExpanded = false;
    }

    /**
     * Rebuilds dateItems from scratch and always covers whole months, whatever the days of start
     * and end.
     */
    public final void buildDateItems(Date start, Date end) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        String startString = sdf.format(start);
        String endString = sdf.format(end);

        int entYear = Integer.parseInt(endString.split("-")[0]);
        int entMonth = Integer.parseInt(endString.split("-")[1]);
        int entDay = Integer.parseInt(endString.split("-")[2]);

        int startYear = Integer.parseInt(startString.split("-")[0]);
        int startMonth = Integer.parseInt(startString.split("-")[1]);
        int startDay = Integer.parseInt(startString.split("-")[2]);

        int monthCount = 0;
        if (startYear == entYear) {
            monthCount = entMonth - startMonth + 1;
        } else {
            // Example: from month 11 of year Y to month 2 of Y+1 gives 1 × 12 − (11 − 2) + 1 = 4
            // months.
            monthCount = (entYear - startYear) * 12 - (startMonth - entMonth) + 1;
        }

        DateHelper dateHelper = new DateHelper();
        dateItems = new ArrayList<>();
        for (int i = 0; i < monthCount; i++) {

            int monthDayCount = dateHelper.getDaysInMonth(startYear, startMonth);
            int firstWeekday = dateHelper.getFirstWeekday(startYear, startMonth);
            int weekCount = dateHelper.getWeekCount(startYear, startMonth);

            // day 为 -1 表示月份标题项
            DateItem monthDateItem = new DateItem();
            monthDateItem.setYear(startYear);
            monthDateItem.setMonth(startMonth);
            monthDateItem.setDay(-1);
            dateItems.add(monthDateItem);

            // Example: with firstWeekday 3, 30 days and 5 weeks, the month has 35 cells; cells 3
            // to 32 get days 1 to 30 and the rest are blanks.
            for (int d = 0; d < weekCount * 7; d++) {
                DateItem item = new DateItem();
                item.setYear(startYear);
                item.setMonth(startMonth);
                if (d >= firstWeekday && d < firstWeekday + monthDayCount) {
                    item.setDay((d - firstWeekday) + 1);
                } else {
                    // day 为 0 表示空白格
                    item.setDay(0);
                }
                dateItems.add(item);
            }

            startMonth++;
            // Rolls the year over: month 12 becomes 13, (13 − 1) % 12 is 0, so the loop moves to
            // month 1 of the next year.
            if ((startMonth - 1) % 12 == 0) {
                startYear++;
                startMonth = 1;
            }
        }

    }

    public final void scrollToDay(int day) {
        // Jumps at once, then posts ScrollToPositionRunnable with the same position so it runs
        // after the current message.
        dayGrid.scrollToPosition(day);
        dayGrid.postDelayed(new ScrollToPositionRunnable(this, day), 0);
    }

    public final void scrollToMonth(int year, int month) {
        scrollToDay(dayAdapter.findMonthPosition(year, month));
    }

    public final void shiftBackThreeMonths() {
        // Example: start month 4 becomes 1, while start month 2 becomes 11 of the previous year.
        if (startMonth > 3) {
            startMonth -= 3;
        } else {
            startMonth += 9;
            startYear -= 1;
        }
        startYearMonth = startYear + "-" + startMonth;
        // dateItems is rebuilt without video marks; the new answer in onCalenderListLoaded marks
        // it again and passes it to dayAdapter.
        buildDateItems(DateUtils.parseDate(startYear + "年" + startMonth + "月" + 1 + "日"), todayDate);
        calenderPresenter = new CalendarVideoPresenter(this);
        calenderPresenter.onResume();
        calenderPresenter.loadCalenderList(halfCourtId, startYearMonth, currentYearMonth);

    }

    /**
     * Example: a month of "Y-3" with a date of "Y-03-07" marks day 7 of month 3. Every item is
     * compared for every date, and all matching items are flagged.
     */
    public final void markVideoDays(ArrayList<MonthVideo> calendarList) {
        for (int i = 0; i < calendarList.size(); i++) {
            MonthVideo monthVideo = calendarList.get(i);
            String month = monthVideo.getMonth();
            int year = Integer.parseInt(month.split("-")[0]);
            int mon = Integer.parseInt(month.split("-")[1]);
            String[] dates = monthVideo.getList();
            for (int n = 0; n < dates.length; n++) {
                String date = dates[n];
                int day = Integer.parseInt(date.split("-")[2]);

                for (int m = 0; m < dateItems.size(); m++) {
                    DateItem dateItem = dateItems.get(m);
                    if (dateItem.getYear() == year && dateItem.getMonth() == mon && dateItem.getDay() == day) {
                        dateItem.setHasVideo(true);
                        // The item goes back at the same index m, so the list order and size do
                        // not change.
                        dateItems.remove(m);
                        dateItems.add(m, dateItem);
                    }
                }
            }
        }
    }

    public final void releaseCalenderPresenter() {
        if (calenderPresenter != null) {
            calenderPresenter.onPause();
            calenderPresenter = null;
        }
    }

    public final void releaseVideoPresenter() {
        if (videoPresenter != null) {
            videoPresenter.onPause();
            videoPresenter = null;
        }
    }

    @Override
    public void onCalenderListLoaded(CurrentDayVideoEvent event) {
        // The refresh indicator is stopped whatever the outcome.
        mPtrFrame.refreshComplete();
        if (event.code == 1) {
            if (event.tag == 1) {
                ArrayList<MonthVideo> calendarList = event.data.calendarList;
                // A null or empty list leaves dayAdapter as it was.
                if (calendarList != null && calendarList.size() > 0) {
                    horizontal_calender.setVideoMonthData(calendarList);
                    // 2 标记dateItems
                    markVideoDays(calendarList);
                    // 3 放入数据
                    dayAdapter.setDateItems(dateItems);
                    // selectedYear, selectedMonth and selectedDay still hold the chosen date, not
                    // the range start.
                    int position = dayAdapter.findDatePosition(selectedYear, selectedMonth, selectedDay);
                    dayAdapter.setSelectedPosition(position);
                }
            } else if (event.tag == 2) {
                CurrentDayVideo currentDayVideo = event.currentDayVideo;
                // An "isfirst" launch closes without a result; otherwise the video goes back to
                // the caller under "CurrentDayVideo" with RESULT_OK.
                if (isFirst) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CurrentDayVideo", currentDayVideo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        } else {
            // Any other code shows the server's message.
            ToastUtil2.show(this, event.message);
        }
        // The presenter is released after every answer, including after finish().
        releaseCalenderPresenter();
    }

    @Override
    public void onCurrentDayVideoListLoaded(ContentUpdateEvent event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the date title closes the screen, the same as the back button.
            case R.id.today_tv:
                finish();
                break;
            case R.id.month_tv:
                // The month title toggles between the collapsed grid and the expanded list.
                if (isExpanded) {
                    collapseLayout();
                } else {
                    expandLayout();
                }
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static int getCurrentPage(CalenderActivity activity) {
        return activity.currentPage;
    }

    public static CalendarRecyclerAdapter getDayAdapter(CalenderActivity activity) {
        return activity.dayAdapter;
    }

    public static RecyclerView getDayGrid(CalenderActivity activity) {
        return activity.dayGrid;
    }

    public static int getDayPosition(CalenderActivity activity) {
        return activity.dayPosition;
    }

    public static TextView getMonthTitle(CalenderActivity activity) {
        return activity.monthTitle;
    }

    public static int getOpenLayoutY(CalenderActivity activity) {
        return activity.openLayoutY;
    }

    public static int getViewScreenYFrom(CalenderActivity activity, View view) {
        return activity.getViewScreenY(view);
    }

    public static int getWeekOffset(CalenderActivity activity) {
        return activity.weekOffset;
    }

    public static boolean isLoading(CalenderActivity activity) {
        return activity.isLoading;
    }

    /**
     * These let listeners start the same flows as the instance methods.
     */
    public static void loadDayVideoFrom(CalenderActivity activity, int year, int month, int day, boolean type) {
        activity.loadDayVideo(year, month, day, type);
    }

    public static void scrollToMonthFrom(CalenderActivity activity, int year, int month) {
        activity.scrollToMonth(year, month);
    }

    public static void setLoading(CalenderActivity activity, boolean loading) {
        activity.isLoading = loading;
    }

    public static void setDayPosition(CalenderActivity activity, int dayPosition) {
        activity.dayPosition = dayPosition;
    }

    public static void setWeekOffset(CalenderActivity activity, int weekOffset) {
        activity.weekOffset = weekOffset;
    }

    public static void verifyCanPlayFrom(CalenderActivity activity, String videoId, boolean fromWeb, CurrentDayVideo currentDayVideo) {
        activity.verifyCanPlay(videoId, fromWeb, currentDayVideo);
    }

    public static void expandFrom(CalenderActivity activity) {
        activity.expandLayout();
    }

    public static HorizontalCalender getHorizontalCalender(CalenderActivity activity) {
        return activity.horizontal_calender;
    }
}
