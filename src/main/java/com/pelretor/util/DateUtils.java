/*
 * Answers calendar questions about the current date and about date strings: today's year, month
 * and day, month lengths, and the millisecond bounds of days and months. Each call builds a fresh
 * Calendar in the default zone, so calls share no state. Strings go through parse, which keeps the
 * current moment when the text is empty or cannot be read, so bad input gives today's values
 * instead of an error. monthOf and dayStart build the start of a month or a day; the end methods
 * add one unit to that start and step back one millisecond.
 */
package com.pelretor.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers in the device's time zone. Times are epoch milliseconds; months are 1 to 12 unless
 * a method says otherwise.
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，1-12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so March comes back as 2 and is returned as 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 上个月，1-12（一月时为12） */
    public static int getLastMonth() {
        int month = getCurrentMonth() - 1;
        // Only the month number wraps: in January this gives 12, and no year is changed.
        return month == 0 ? 12 : month;
    }

    /** 当月天数 */
    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 今年某月的天数 */
    public static int getMonthLastDay(int month) {
        // The current year is used, so for February this gives 29 only in a leap year.
        return monthOf(getCurrentYear(), month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days of the month to list: the whole month, or up to today for the current month.
     */
    public static int getMonthDayCount(int year, int month, int day) {
        // In the running month the count stops at today, so on the 15th it returns 15. Any other
        // month returns its full length, for example 28 for February 2023.
        if (year == getCurrentYear() && month == getCurrentMonth()) {
            return getCurrentDay();
        }
        return monthOf(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getDateFormat(String pattern, long time) {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** 今天，yyyyMMdd */
    public static String getTodayStr() {
        return getDateFormat("yyyyMMdd", System.currentTimeMillis());
    }

    public static boolean isToday(long time) {
        // Both sides are formatted in the same zone, so any two times on the same calendar day
        // match.
        return getDateFormat("yyyyMMdd", time).equals(getTodayStr());
    }

    /** 某天 00:00:00.000；无法解析时为今天 */
    public static long getDayStartFromStr(String date, String pattern) {
        return dayStart(parse(date, pattern)).getTimeInMillis();
    }

    /** 某天 23:59:59.999；无法解析时为今天 */
    public static long getDayEndFromStr(String date, String pattern) {
        Calendar c = dayStart(parse(date, pattern));
        c.add(Calendar.DAY_OF_MONTH, 1);
        // This is the start of the next day minus one millisecond. Calendar.add carries over month
        // and year ends, so 2024-01-31 gives 23:59:59.999 on January 31.
        return c.getTimeInMillis() - 1;
    }

    /** yyyy-MM-dd 中的年 */
    public static int getYearFromStr(String date) {
        return parse(date, "yyyy-MM-dd").get(Calendar.YEAR);
    }

    /** yyyy-MM-dd 中的月，0-11（供 DatePickerDialog 使用） */
    public static int getMonthFromStr(String date) {
        // Unlike getCurrentMonth, this stays 0-based: 2024-03-05 gives 2.
        return parse(date, "yyyy-MM-dd").get(Calendar.MONTH);
    }

    /** yyyy-MM-dd 中的日 */
    public static int getDayFromStr(String date) {
        return parse(date, "yyyy-MM-dd").get(Calendar.DAY_OF_MONTH);
    }

    /** 本月第一刻 */
    public static long getTimesMonthStart() {
        return getTimesMonthStart(getCurrentYear(), getCurrentMonth(), getCurrentDay());
    }

    /** 本月最后一刻 */
    public static long getTimesMonthEnd() {
        return getTimesMonthEnd(getCurrentYear(), getCurrentMonth(), getCurrentDay());
    }

    /** 某月第一刻；day 只表示该月中的某天 */
    public static long getTimesMonthStart(int year, int month, int day) {
        return monthOf(year, month).getTimeInMillis();
    }

    /** 某月最后一刻 */
    public static long getTimesMonthEnd(int year, int month, int day) {
        Calendar c = monthOf(year, month);
        c.add(Calendar.MONTH, 1);
        // Adding a month rolls December into January of the next year. One millisecond less is the
        // last instant of the month asked for.
        return c.getTimeInMillis() - 1;
    }

    /**
     * Compares two yyyy-MM-dd dates: 1 if a is later, -1 if earlier, 0 if the same day.
     */
    public static int compare_date(String a, String b) {
        // Both strings become day starts, so the time of day plays no part. A string that cannot
        // be read counts as today.
        long diff = getDayStartFromStr(a, "yyyy-MM-dd") - getDayStartFromStr(b, "yyyy-MM-dd");
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }

    /** 00:00 on the first of the month */
    private static Calendar monthOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear resets every field, including the time, so the result is 00:00:00.000 and does not
        // carry the current time.
        c.clear();
        // Calendar months count from 0, hence month - 1.
        c.set(year, month - 1, 1);
        return c;
    }

    private static Calendar dayStart(Calendar c) {
        // The given calendar is changed in place and also returned.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar parse(String date, String pattern) {
        Calendar c = Calendar.getInstance();
        // Null or empty text, or a ParseException, leaves the calendar at the current moment.
        if (!TextUtils.isEmpty(date)) {
            try {
                c.setTime(new SimpleDateFormat(pattern).parse(date));
            } catch (ParseException e) {
                // today stays
            }
        }
        return c;
    }
}
