/*
 * Static helpers that format and parse dates with SimpleDateFormat in Locale.CHINA, and format
 * durations and clock times by plain arithmetic. A new SimpleDateFormat is built on every call, so
 * no formatter is shared between threads. Dates use the device's default time zone, except
 * parseClockMillis, which uses GMT so that a clock time becomes milliseconds since midnight. Most
 * failures turn into null, 0 or the input text; parse and parseTimeMillis still throw.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期、时长的格式化与解析
 */
public class DateUtils {

    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Order matters, because SimpleDateFormat.parse reads from the start and ignores trailing
     * text, so longer patterns come first. Text with hours and minutes but no seconds fails the
     * two seconds patterns and is read by yyyy-MM-dd HH:mm instead of being cut to its day by
     * yyyy-MM-dd.
     */
    public static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy年M月d日 HH:mm", "yyyy年M月d日"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Calendar counts Sunday as 1.
     */
    public static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One day in milliseconds, 86,400,000, used by isExpired.
     */
    public static final long ONE_DAY = 24 * 3600 * 1000L;

    // ---------------- dates ----------------

    public static String format(long time, String pattern) {
        // Accepts any pattern SimpleDateFormat knows; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Clock time of a moment, e.g. "20:15:03".
     */
    public static String formatMillis(long time) {
        // Shows the clock time in the device zone, unlike formatClockTime, which treats its value
        // as milliseconds of the day.
        return format(time, "HH:mm:ss");
    }

    public static String formatStamp(long time) {
        return format(time, FULL_PATTERN);
    }

    /**
     * The end of a span: only its clock time on the start's day, else the full date.
     */
    public static String formatEndTime(Date start, Date end) {
        // For example, a start and end on the same calendar day show only HH:mm:ss, while a span
        // past midnight shows the end's full date and time.
        return format(end.getTime(), isSameDay(start.getTime(), end.getTime()) ? "HH:mm:ss" : FULL_PATTERN);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /**
     * Tries the usual patterns in turn; null when none fits.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // The text is trimmed before each try. The first pattern that parses wins, and a
                // ParseException just moves on to the next pattern.
                return parse(text.trim(), pattern);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Milliseconds of the date text, 0 when it cannot be read.
     */
    public static long parseTime(String text) {
        Date date = parseDate(text);
        // 0 is also the epoch, so callers cannot tell unreadable text from that moment.
        return date == null ? 0 : date.getTime();
    }

    public static long parseTime(String text, String pattern) {
        // Unlike the one-argument form, any exception here, including one from null text, gives 0.
        try {
            return parse(text, pattern).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String convertDateFormat(String text, String fromPattern, String toPattern) {
        try {
            return formatDate(parse(text, fromPattern), toPattern);
        } catch (Exception e) {
            // On failure the input comes back unchanged, so the caller always has text to show.
            return text;
        }
    }

    /**
     * A slice's time of day, "HH:mm:ss".
     */
    public static String formatSliceTime(String text) {
        Date date = parseDate(text);
        // Text no pattern can read is shown as it was instead of failing.
        return date == null ? text : formatDate(date, "HH:mm:ss");
    }

    public static String formatPlayingTime(String text) {
        Date date = parseDate(text);
        return date == null ? text : formatDate(date, "MM月dd日 HH:mm");
    }

    public static String getWeekday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // month is 1-based here while Calendar's is 0-based, hence month - 1. The time of day is
        // left at now, which does not change the weekday.
        c.set(year, month - 1, day);
        // This returns the bare weekday character, while the string form below adds the 周 prefix.
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekday(Integer year, Integer month, Integer day) {
        // Unboxing means a null argument throws NullPointerException.
        return getWeekday(year.intValue(), month.intValue(), day.intValue());
    }

    public static String getWeekday(String text, String pattern) {
        Calendar c = Calendar.getInstance();
        // Unreadable text gives 0, so the epoch's weekday in the device zone is returned instead
        // of an error.
        c.setTimeInMillis(parseTime(text, pattern));
        return "周" + WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Days are compared in the device's default time zone, by year and by day of year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isToday(String text, String pattern) {
        try {
            return isToday(parse(text, pattern).getTime());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the moment lies more than a day back.
     */
    public static boolean isExpired(long time) {
        // For example, a time 25 hours back is expired and one exactly 24 hours back is not,
        // because the test is strictly greater than.
        return System.currentTimeMillis() - time > ONE_DAY;
    }

    /**
     * "刚刚", "5分钟前", "3小时前", "2天前", then the date; the time is in seconds.
     */
    public static String formatPostTime(long seconds) {
        // diff is in seconds. For example, 150 gives 2分钟前 by integer division and 7200 gives 2小时前;
        // a future time gives a negative diff and falls into 刚刚.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        // From seven days on, the plain date is shown, with seconds turned back into milliseconds.
        return format(seconds * 1000, "yyyy-MM-dd");
    }

    public static String formatCreateTime(String text) {
        Date date = parseDate(text);
        // The value is divided by 1000 because formatPostTime takes seconds.
        return date == null ? text : formatPostTime(date.getTime() / 1000);
    }

    // ---------------- durations and clock times ----------------

    /**
     * "mm:ss", or "HH:mm:ss" from an hour on.
     */
    public static String getTimeString(long seconds) {
        // Negative durations show as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // For example, 3725 s gives h 1, m 2, s 5, shown as 01:02:05, and 125 s gives 02:05.
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String getTimeString(int seconds) {
        return getTimeString((long) seconds);
    }

    public static String formatSeconds(int seconds) {
        return getTimeString((long) seconds);
    }

    public static String formatSeconds(float seconds) {
        // The value is rounded to the nearest second, so 59.6 shows as 01:00.
        return getTimeString((long) Math.round(seconds));
    }

    /**
     * A duration in milliseconds as "mm:ss".
     */
    public static String formatTime(long millis) {
        // The value is truncated, so 1999 ms shows as 00:01; from an hour on, the result has three
        // fields.
        return getTimeString(millis / 1000);
    }

    public static String formatTime(int millis) {
        return formatTime((long) millis);
    }

    public static String formatTime(float millis) {
        // The float is cut to whole milliseconds before the division.
        return formatTime((long) millis);
    }

    public static String formatDuration(int seconds) {
        return getTimeString((long) seconds);
    }

    public static String formatDuration(long seconds) {
        return getTimeString(seconds);
    }

    /**
     * A duration in milliseconds, to the nearest second, as "mm:ss" (the chunk strip passes a
     * chunk's seconds times 1000).
     */
    public static String formatDuration(float millis) {
        // millis / 1000 is float division, so 2500 becomes 2.5, rounds to 3, and shows 00:03.
        return getTimeString((long) Math.round(millis / 1000));
    }

    /**
     * Milliseconds of the day as "HH:mm:ss".
     */
    public static String formatClockTime(long millis) {
        long seconds = millis / 1000;
        // Hours are taken modulo 24, so 90,000,000 ms (25 h) shows as 01:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600 % 24, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The clock time in the text (e.g. "20:15:03") as milliseconds of the day.
     */
    public static long parseClockMillis(String text, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // With a time-only pattern the date defaults to the epoch, and GMT keeps the device
            // zone from shifting it. For example, 20:15:03 gives 72,903,000 ms.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A timeline time in milliseconds: absolute times are clock times of the day ("HH:mm:ss",
     * a date before them is skipped), the others the time played ("mm:ss" or "HH:mm:ss"). Both may
     * end in ".SSS".
     */
    public static long parseTimeMillis(String text, boolean absolute) {
        // Null, empty or blank text gives 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String t = text.trim();
        if (absolute && t.lastIndexOf(' ') >= 0) {
            // Only the part after the last space is kept, which drops a leading date.
            t = t.substring(t.lastIndexOf(' ') + 1);
        }
        long millis = 0;
        int dot = t.indexOf('.');
        if (dot >= 0) {
            // The digits after the dot are added as a whole number of milliseconds, so the
            // fraction is expected as three digits: .050 adds 50.
            millis = Long.parseLong(t.substring(dot + 1));
            t = t.substring(0, dot);
        }
        long seconds = 0;
        for (String part : t.split(":")) {
            // Each field multiplies the running total by 60, so mm:ss and HH:mm:ss both work. For
            // example, 01:02:03.250 gives 3723 s and then 3,723,250 ms. A non-numeric field throws
            // NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds * 1000 + millis;
    }
}
