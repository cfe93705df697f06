/*
 * Plain holder of a calendar day's year, month and day and whether it has a video.
 */
package com.zallenia.reee.calendar;

/**
 * 日历中的一天，hasVideo 表示当天有视频
 */
public class DateItem {

	public int year;
	public int month;
	public int day;
	public boolean hasVideo;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}
}
