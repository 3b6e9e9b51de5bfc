/*
 * Builds the numbered text lists that the date wheels show, each item a number plus its unit.
 * isRunYear helps choose between the 28- and 29-day lists.
 */
package com.pelretor.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Item lists for the date wheels of DatePickerPopHelper, each text ending in 年, 月 or 日. The
 * "Taday" lists stop at today's month or day.
 */
public class DatePackerUtil {

    /** 最近十年，今年在最后 */
    public static List<String> getBirthYearList() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Ten entries from year - 9 up to this year, oldest first.
        return numbers(year - 9, year, "年");
    }

    public static List<String> getBirthMonthList() {
        return numbers(1, 12, "月");
    }

    /** 1月到本月 */
    public static List<String> getTadayMonthList() {
        // Calendar.MONTH counts from 0, hence the + 1: in March this yields 1月 to 3月.
        return numbers(1, Calendar.getInstance().get(Calendar.MONTH) + 1, "月");
    }

    /** 1日到今天 */
    public static List<String> getTadayDay28List() {
        return numbers(1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "日");
    }

    public static List<String> getBirthDay28List() {
        // The fixed 28 to 31 lists let the caller match the day wheel to the month's length.
        return numbers(1, 28, "日");
    }

    public static List<String> getBirthDay29List() {
        return numbers(1, 29, "日");
    }

    public static List<String> getBirthDay30List() {
        return numbers(1, 30, "日");
    }

    public static List<String> getBirthDay31List() {
        return numbers(1, 31, "日");
    }

    /** 闰年 */
    public static boolean isRunYear(String year) {
        // Needs bare digits, since parseInt throws on a wheel entry that still ends in 年. For
        // example, 1900 is divisible by 100 but not 400, so it is false, while 2000 is true.
        int y = Integer.parseInt(year);
        return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    /**
     * Both ends are included, and the list is empty when from exceeds to.
     */
    private static List<String> numbers(int from, int to, String suffix) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add(i + suffix);
        }
        return list;
    }
}
