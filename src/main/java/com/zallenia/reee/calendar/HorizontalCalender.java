/*
 * Shows one week of dates as a seven-column grid inside a ViewFlipper, and a horizontal fling
 * steps to the next or previous week, but only to weeks that touch displayMonth. init, run by
 * every constructor, reads today's date, builds that week with buildWeekItems and puts the first
 * grid into the flipper; setDate rebuilds the adapter for another date. A fling reads the start
 * fields, computes the neighbouring week through getNextWeekItems or getPreviousWeekItems, swaps
 * in a fresh grid from createGridView and removes the old one. Every built week passes through
 * markVideoDates, which flags days listed in monthVideos.
 */
package com.zallenia.reee.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zallenia.reee.R;
import com.zallenia.reee.model.MonthVideo;

import app.calendar.CalendarAdapter;
import app.calendar.CalendarItemClickListener;
import app.calendar.CalendarTouchListener;
import app.calendar.DateHelper;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HorizontalCalender extends LinearLayout implements GestureDetector.OnGestureListener{
	public Context context = null;
	
	// Calendar
	public CalendarAdapter calendarAdapter = null;
	public GridView gridView = null;
	// gesture
	public GestureDetector gestureDetector = null;
	
	/**
	 * Date the next fling steps from; after a fling it becomes the date of the cell at
	 * selectedPosition in the new week, so it can lie in a neighbouring month.
	 */
	public int startYear = 0;
	public int startMonth = 0;
	public int startDay = 0;
	public int todayYear = 0;
	public int todayMonth = 0;
	public int todayDay = 0;
	
	/**
	 * Highlighted date handed to each new CalendarAdapter; flings leave it unchanged, and only
	 * init and the two setDate methods set it.
	 */
	public int selectedYear = 0;
	public int selectedMonth = 0;
	public int selectedDay = 0;
	public String dateText = "";
	
	// Date Helper
	public DateHelper calendarHelper = null;
	
	/**
	 * Index into a freshly built week whose date becomes the new start; with the default 0 that is
	 * the first cell of the row.
	 */
	public int selectedPosition = 0;
	
	/**
	 * Month number (1 to 12) that flinging may not leave; init and setDate set it, and a week with
	 * no cell in this month is refused.
	 */
	public int displayMonth = -1;
	
	public ArrayList<MonthVideo> monthVideos;
	public CalendarItemListener itemListener;
	
	/**
	 * Holds the visible grid; between flings it has one child, because each fling adds the new
	 * grid at index 1 and then removes index 0.
	 */
	public ViewFlipper flipper1 = null;
	
	public static interface CalendarItemListener{
		public void onDateSelected(int selectedYear, int selectedMonth, int selectedDay);
	}
	
	public HorizontalCalender(Context context) {
		super(context);
		init(context);
	}

	public HorizontalCalender(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public HorizontalCalender(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Sets hasVideo on items in place and returns the same list. Each MonthVideo's month string is
	 * split on "-" for year and month, and each entry of its list adds only its third "-" part as
	 * the day, so entries are matched within their MonthVideo's month. Malformed parts make
	 * parseInt throw NumberFormatException; a null or empty monthVideos returns the list
	 * untouched.
	 */
	public final ArrayList<DateItem> markVideoDates(ArrayList<DateItem> weekDates){
		
		if(monthVideos != null && monthVideos.size() > 0 ){
			
			for(int i=0; i< monthVideos.size(); i++){
				
				MonthVideo monthVideo = monthVideos.get(i);
				String month = monthVideo.getMonth();
				int y = Integer.parseInt(month.split("-")[0]);
				int m = Integer.parseInt(month.split("-")[1]);
				
				String[] list = monthVideo.getList();
				for(int j=0; j<list.length; j++){
					int d = Integer.parseInt(list[j].split("-")[2]);
					for(int k=0; k< weekDates.size();k++){
						DateItem di = weekDates.get(k);
						if (di.getYear() == y && di.getMonth() == m && di.getDay() == d) {
							di.setHasVideo(true);
							// Removing and re-adding at index k puts the item back in the same
							// place, so the week keeps its size and order.
							weekDates.remove(k);
							weekDates.add(k, di);
						}
					}
				}
			}
			
			Logger.logInfo("000","parseHasVideoData"+weekDates.toString());
		}
		
		return weekDates;
	}
	
	/**
	 * Builds the seven date items of the week row containing the given day
	 */
	public final ArrayList<DateItem> buildWeekItems(int year, int month, int day) {

		// A local DateHelper shadows the field, so this method does not depend on calendarHelper
		// being set.
		DateHelper calendarHelper = new DateHelper();
		
		/**
		 * pre month
		 */
		int preYear = month == 1 ? year - 1 : year;
		// Month 1 gives December of the previous year and month 12 gives January of the next
		// year.
		int preMonth = month == 1 ? 12 : month - 1;
		
		// The code reads firstWeekday as the number of previous-month cells at the start of the
		// month's first row, with 7 meaning none.
		int firstWeekday = calendarHelper.getFirstWeekday(year, month);

		// The max day of the last and current month
		int lastMonthMaxDay = calendarHelper.getDaysInMonth(preYear, preMonth);
		int preMaxDay = lastMonthMaxDay;
		int currentMaxDay = calendarHelper.getDaysInMonth(year, month);
		int nextYear = month == 12 ? year + 1 : year;
		int nextMonth = month == 12 ? 1 : month + 1;

		int row = 0;

		/** Get row */
		// The month begins on the first day of a row
		if (firstWeekday == 7) {
			// 7 items in a row
			int remainder = (day - 1) / 7;
			
			// Rows are 1-based: day 15 gives (15 - 1) / 7 = 2, so row 3, which covers days 15 to
			// 21.
			row = remainder + 1;
		} // Not begin of the week,
		else {
			// Days of the current month in the first row
			int daysNumToMonday = 7 - firstWeekday ;
			if (day <= daysNumToMonday) {
				row = 1;
			} else {
				int remainder = (day - daysNumToMonday);
				// Later rows hold 7 days each, so this is ceil(remainder / 7) + 1. With
				// firstWeekday 3, row 1 holds days 1 to 4; day 11 gives remainder 7 and row 2, and
				// day 12 gives remainder 8 and row 3.
				if( remainder%7 != 0){
					remainder = remainder /7 + 1;
					row = remainder +1 ;
				}
				else{
				row = remainder / 7 + 1;
				}
			}
		}

		/**
		 * Save to current list
		 */
		ArrayList<DateItem> weekRow = new ArrayList<DateItem>();
		for (int i = 0; i < 7; i++) {
			if (firstWeekday == 7) {
				int day1 = i + 1 + (row - 1) * 7;
				DateItem dateItem = new DateItem();
				if (day1 <= currentMaxDay) {
					// Current month
					dateItem.setYear(year);
					dateItem.setMonth(month);
					dateItem.setDay(day1);
				} else {
					// Next month
					dateItem.setYear(nextYear);
					dateItem.setMonth(nextMonth);
					// In row 5 of a 30-day month day1 runs from 29 to 35, so the last five cells
					// become days 1 to 5 of the next month.
					dateItem.setDay(day1 - currentMaxDay);
				}
				weekRow.add(dateItem);

			} else {
				// Row == 1, required to display last month
				if (row == 1) {
					if (i < firstWeekday) {
						DateItem labelItem = new DateItem();
						// Last month
						labelItem.setYear(preYear);
						labelItem.setMonth(preMonth);
						// With firstWeekday 3 and a 30-day previous month, cells 0 to 2 get days
						// 28, 29 and 30.
						labelItem.setDay(preMaxDay - (firstWeekday - (i + 1)));
						weekRow.add(labelItem);
					} else {
						// Current month
						DateItem dateItem = new DateItem();
						dateItem.setYear(year);
						dateItem.setMonth(month);
						// Cell index firstWeekday holds the 1st of the month.
						dateItem.setDay(i - firstWeekday + 1);
						weekRow.add(dateItem);
					}
				} else {

					// Not required to display last month
					int day1 = 7 - firstWeekday + 1 + i + (row - 2) * 7;

					if ( day1 <= currentMaxDay ) {
						// Current month
						DateItem dateItem = new DateItem();
						dateItem.setYear(year);
						dateItem.setMonth(month);
						dateItem.setDay(7 - firstWeekday + 1 + i + (row - 2) * 7);
						weekRow.add(dateItem);

					} else {
						// Next month, starting day of the next month
						DateItem labelItem = new DateItem();
						labelItem.setYear(nextYear);
						labelItem.setMonth(nextMonth);
						labelItem
								.setDay(7 - firstWeekday + 1 + i + (row - 2) * 7 - currentMaxDay);
						weekRow.add(labelItem);
					}
				}
			}

		}
		
		// Marking here means every week, including those built by flings, carries the video flags.
		weekRow = markVideoDates(weekRow); // add has video before build list!
		
		return weekRow;
	}

	/**
	 * Uses the calendarHelper field, which init sets. Picks the date seven days ahead and lets
	 * buildWeekItems return the row containing it; month 12 rolls over to January of the next
	 * year. Example: day 28 of a 31-day January is past 31 - 7, so the date becomes February 28 +
	 * 7 - 31 = 4.
	 */
	public final ArrayList<DateItem> getNextWeekItems(int year, int month, int day) {
		// Current month
		int curYear = year;
		int curMonth = month;
		int curMaxDay;
		int currentDay;
		int nextDay;

		curMaxDay = calendarHelper.getDaysInMonth(curYear, curMonth);

		if (day <= curMaxDay - 7) {
			currentDay = day;
			nextDay = currentDay + 7;
		} else {
			currentDay = day;
			if (curMonth == 12) {
				curMonth = 1;
				curYear += 1;
			} else {
				curMonth += 1;
			}
			nextDay = currentDay + (7 - curMaxDay);
		}

		return buildWeekItems(curYear, curMonth, nextDay);
	}
	
	/**
	 * Steps back seven days and returns the row containing that date. For day 7 or less the month
	 * moves back, with January going to December of the previous year, and the day becomes day - 7
	 * + prevMaxDay: March 3 with a 28-day February gives February 24.
	 */
	public final ArrayList<DateItem> getPreviousWeekItems(int year, int month, int day) {

		int prevDay = 0;
		int prevYear = year;
		int prevMonth = month;
		int prevMaxDay;
		
		// For January this is December of the previous year.
		prevMaxDay = calendarHelper.getDaysInMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);

		// If the previous in current month
		if (day > 7) {
			prevDay = day - 7;
		} else {
			if (month == 1) {
				prevYear -= 1;
				prevMonth = 12;
			} else {
				prevMonth -= 1;
			}
			// Minus 7 days of starting day
			prevDay = day - 7 + prevMaxDay;

		}

		return buildWeekItems(prevYear, prevMonth, prevDay);
	}
	
	/**
	 * Velocities are ignored; only horizontal travel of more than 80 pixels counts. Returns true
	 * for a consumed fling, including a refused one, and false otherwise.
	 */
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end,
			float velocityX, float velocityY) {
		
        // A positive difference means the finger moved left, which shows the next week.
        if ( start.getX() - end.getX() > 80){
			/**
			 * Move to next week
			 */
        	
        	ArrayList<DateItem> dateList = getNextWeekItems(startYear, startMonth, startDay);
        	// Read before the month check but stored only if the week is accepted.
        	DateItem item = dateList.get(selectedPosition);
        	
        	// data in the same month
        	boolean sameMonth = false;
        	for(int i=0; i<dateList.size(); i++){
        		// Compares only the month number, not the year.
        		if(dateList.get(i).getMonth() == displayMonth) sameMonth = true;
        	}
        	// Stay inside the displayed month
        	if(!sameMonth) return true;
        	
			// A new grid is needed because the old one stays in the flipper while the animation
			// switches to the new one.
			createGridView();
			calendarAdapter = new CalendarAdapter(context, dateList,
					selectedYear, selectedMonth, selectedDay);

			
			startYear = item.getYear();
			startMonth = item.getMonth();
			startDay = item.getDay();
			gridView.setAdapter(calendarAdapter);
			
			// Index 1 puts the new grid after the current one so showNext brings it in; removing
			// index 0 afterwards leaves it as the only child.
			flipper1.addView(gridView, 1);
			// Load animations
			flipper1.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
			flipper1.setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_left_out));
			flipper1.showNext();
			flipper1.removeViewAt(0);
			return true;
		}
        else if ( start.getX() - end.getX() < -80){
        	
        	/**
        	 * Move to pre week
        	 */
        	
        	ArrayList<DateItem> dateList = getPreviousWeekItems(startYear, startMonth, startDay);
        	DateItem item = dateList.get(selectedPosition);

        	// data in the same month
        	boolean sameMonth = false;
        	for(int i=0; i<dateList.size(); i++){
        		if(dateList.get(i).getMonth() == displayMonth) sameMonth = true;
        	}
        	// Stay inside the displayed month
        	if(!sameMonth) return true;
			
			createGridView();
			calendarAdapter = new CalendarAdapter(context, dateList,
					selectedYear, selectedMonth, selectedDay);

			
			startYear = item.getYear();
			startMonth = item.getMonth();
			startDay = item.getDay();
			gridView.setAdapter(calendarAdapter);
			
			flipper1.addView(gridView, 1);
			// Load animations
			flipper1.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
			flipper1.setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_right_out));
			// With two children, showPrevious from index 0 wraps to index 1, the new grid, so the
			// same removal of index 0 applies.
			flipper1.showPrevious();
			flipper1.removeViewAt(0);
        	
			return true;
        }
        // Short drags fall through here unconsumed.
        return false;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}	
// ----==Get functions
	public int getDay()
	{
		return selectedDay;
	}
	public int getMonth()
	{
		
		return selectedMonth;
	}
	public int getWhichWeek()
	{
		// Returns -1 when there is no adapter; otherwise it returns the week index that DateHelper
		// computes for the selected date.
		if(calendarAdapter == null) return -1;
		return calendarHelper.getWeekIndexOf(selectedYear, selectedMonth, selectedDay);
	}
	public int getYear()
	{
		return selectedYear;
	}
	
// ----==Setting functions
	/**
	 * Set date, and display the specific month and week
	 */
	public void setDate(int year, int month, int day) {
		// Resets navigation: the month becomes the fling limit, and both the start and selected
		// dates move to the given date, with months counted from 1. Only the adapter of the
		// current grid is replaced; the flipper keeps its child.
		displayMonth = month;
		startYear = selectedYear = year;
		startMonth = selectedMonth = month;
		startDay = selectedDay = day;

		calendarHelper = new DateHelper();
		calendarHelper.getWeekdayOf(year, month, day);

		// display set date
		calendarAdapter = new CalendarAdapter(context, buildWeekItems(year, month,
				day), selectedYear, selectedMonth, selectedDay);
		gridView.setAdapter(calendarAdapter);
	}
	/**
	 * Set date , and display the specific date, month ,week
	 */
	public void setDate(Date date){

		// Formatting with "yyyy-M-d" in the default time zone and splitting on "-" gives a month
		// counted from 1 and numbers without padding, such as 2 and 5 rather than 02 and 05.
		dateText = new SimpleDateFormat("yyyy-M-d").format(date);

		int uYear = Integer.parseInt(dateText.split("-")[0]);
		int uMonth = Integer.parseInt(dateText.split("-")[1]);
		int uDay = Integer.parseInt(dateText.split("-")[2]);
		
		displayMonth = uMonth;
		
		startYear = selectedYear = uYear;
		startMonth = selectedMonth = uMonth;
		startDay = selectedDay = uDay;

		calendarHelper = new DateHelper();
		calendarHelper.getWeekdayOf(uYear, uMonth, uDay);

		// display set date
		calendarAdapter = new CalendarAdapter(context, buildWeekItems(uYear, uMonth,
				uDay), selectedYear, selectedMonth, selectedDay);
		gridView.setAdapter(calendarAdapter);
	}
	
	public void setCalenderItemListener(CalendarItemListener itemListener){
		this.itemListener = itemListener;
	}

	public void setVideoMonthData(ArrayList<MonthVideo> monthVideos){
		// Stores the list for weeks built later and re-marks the items currently shown. A null or
		// empty list clears no flags already set, since markVideoDates only sets them.
		this.monthVideos = monthVideos;
		if(this.calendarAdapter == null) return;
		if(monthVideos != null && monthVideos.size()>0 ){
			ArrayList<DateItem> items = calendarAdapter.getDateItems();
			calendarAdapter.setDateItems(markVideoDates(items));
		}
	}
	
// ----== Other else
	
	public final void createGridView() {
		// Builds a detached grid and stores it in gridView; callers must set its adapter and add
		// it to flipper1. Seven columns give one cell per weekday, and the transparent selector
		// hides the default press highlight.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		// Touch and click handling go to listeners built with this view.
		gridView.setOnTouchListener(new CalendarTouchListener(this));
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
		gridView.setLayoutParams(params);
	}
	
	
	/**
	 * Init settings
	 */
	public final void init(Context context) {
		this.context = context;
		// Inflation must come before findViewById, since the layout supplies the ViewFlipper with
		// id calflipper.
		View.inflate(context, R.layout.horizontal_calendar, this);
		
		Date date = new Date();
		dateText = new SimpleDateFormat("yyyy-M-d").format(date);
		
		todayYear = Integer.parseInt(dateText.split("-")[0]);
		todayMonth = Integer.parseInt(dateText.split("-")[1]);
		todayDay = Integer.parseInt(dateText.split("-")[2]);
		
		startYear = selectedYear = todayYear;
		startMonth = selectedMonth = todayMonth; 
		startDay = selectedDay = todayDay;
		displayMonth = todayMonth;
		
		calendarHelper = new DateHelper();

		// Gesture
		gestureDetector = new GestureDetector(this);
		
		flipper1 = (ViewFlipper) findViewById(R.id.calflipper);

		calendarAdapter = new CalendarAdapter(context, buildWeekItems(todayYear, todayMonth, todayDay), selectedYear,
				selectedMonth, selectedDay);
		createGridView();
		gridView.setAdapter(calendarAdapter);
		// The first grid sits at index 0, which the first fling replaces.
		flipper1.addView(gridView, 0);
	}
	
}
