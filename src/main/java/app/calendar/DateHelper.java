/*
 * Calendar arithmetic for the month views: day counts, the weekday of a date with Sunday as 0, how
 * many week rows a month spans and which row a date falls in. getWeekCount and getWeekIndexOf
 * build on getFirstWeekday and getDaysInMonth. Each computing method also writes its result to a
 * public field, so an instance holds the latest answer.
 */
package app.calendar;

import java.util.Calendar;

public class DateHelper {

    public int daysInMonth = 0;
    public int firstWeekday = 0;
    public int weekdayOfDate = 0;

    /**
     * 获取指定年月的天数
     */
    public int getDaysInMonth(int year, int month) {
        // 闰年
        if (isLeapYear(year)) {
            // A month outside 1..12 matches no case and returns whatever daysInMonth held from the
            // previous call, 0 on a fresh instance.
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    daysInMonth = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    daysInMonth = 30;
                    break;
                case 2:
                    daysInMonth = 29;
                    break;
            }
        } else {// 非闰年

            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    daysInMonth = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    daysInMonth = 30;
                    break;
                case 2:
                    daysInMonth = 28;
                    break;
            }
        }

        return daysInMonth;
    }

    /**
     * 得到本月第一天是星期几
     * <p/>
     * 返回 0-6，星期天为 0
     */
    public int getFirstWeekday(int year, int month) {

        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; DAY_OF_WEEK runs from 1 (Sunday) to 7, so
        // subtracting 1 gives 0..6.
        cal.set(year, month - 1, 1);
        firstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    /**
     * 获取每月的周期次数
     */
    public int getWeekCount(int year, int month){
        //月份第一天的星期数，注意Calendar.DAY_OF_WEEK和实际的星期数的转化
        int fweek = getFirstWeekday(year,month);
        int days = getDaysInMonth(year, month);

        int weeks = 0;
        if(fweek == 7){
            fweek = 0;
        }
        //总共这么多天要设置的子view
        int cnt = days + fweek;
        // Cells needed are the days plus the blanks before day 1, rounded up to whole weeks.
        // Example: 31 days starting on Wednesday (3) need 34 cells, 34/7 is 4 remainder 6, so 5
        // weeks; 28 days starting on Sunday need exactly 4.
        if(cnt%7 == 0){
            //正好占用这么多周
            weeks = cnt/7;
        }else{
            weeks = cnt/7 + 1;
        }

        return weeks;
    }


    /**
     * 得到指定日期的星期数，注意Calendar.DAY_OF_WEEK和实际的星期数的转化
     */
    public int getWeekdayOf(int year, int month,int date) {

        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, date);
        weekdayOfDate = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayOfDate;
    }

    /**
     * 根据日期得到是那周
     */
    public int getWeekIndexOf(int year, int month,int date){
        int indexOfWeek = 1;//1-6周
        //月份第一天的星期数，注意Calendar.DAY_OF_WEEK和实际的星期数的转化
        int fweek = getFirstWeekday(year,month);


        if(fweek == 7){
            indexOfWeek = date/7 + indexOfWeek;

        }else {
            //第一周实际日期跨度
            int fwRealSpan = 7-fweek;
            // Rows count from 1. Example: a month starting on Wednesday (3) has 4 days in row 1;
            // date 5 is 1 day past it, so row 2; date 11 is 7 days past, an exact week, so still
            // row 2; date 12 gives row 3.
            if(date<=fwRealSpan){//落在第一周

            }else {
                //第一周之后的天数
                int fwAfterDays = date-fwRealSpan;
                if(fwAfterDays%7 != 0){//不等于整周
                    indexOfWeek = fwAfterDays / 7 + indexOfWeek+1;
                }else{
                    indexOfWeek = fwAfterDays / 7 + indexOfWeek;
                }

            }
        }

       return  indexOfWeek;
    }

    /**
     * 是否为闰年
     */
    public boolean isLeapYear(int year) {

        // Century years are leap only when divisible by 400; other years when divisible by 4.
        if (year % 100 == 0 && year % 400 == 0) {

            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {

            return true;
        }
        return false;
    }

    public static String getMonthText(int month) {
        return getChineseMonthName(month);
    }

    public static String getChineseMonthName(int month) {
        String chineseMonthName = "";
        // Any month outside 1..12 returns an empty string.
        switch (month) {
            case 1:
                chineseMonthName = "一月";
                break;
            case 2:
                chineseMonthName = "二月";
                break;
            case 3:
                chineseMonthName = "三月";
                break;
            case 4:
                chineseMonthName = "四月";
                break;
            case 5:
                chineseMonthName = "五月";
                break;
            case 6:
                chineseMonthName = "六月";
                break;
            case 7:
                chineseMonthName = "七月";
                break;
            case 8:
                chineseMonthName = "八月";
                break;
            case 9:
                chineseMonthName = "九月";
                break;
            case 10:
                chineseMonthName = "十月";
                break;
            case 11:
                chineseMonthName = "十一月";
                break;
            case 12:
                chineseMonthName = "十二月";
                break;
        }
        return chineseMonthName;
    }
}
