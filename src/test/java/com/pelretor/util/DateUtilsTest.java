/*
 * Pins how DateUtils numbers months, reads date text and computes the first and last millisecond
 * of a day or month, checking each result against a local-time instant built by the helper at.
 */
package com.pelretor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Month numbering and day/month bounds that the screens' queries and pickers rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * Takes a 0-based month as Calendar does; the millisecond is set separately because the
     * constructor has none, and day or month ends need 999.
     */
    private static long at(int year, int month0, int day, int h, int m, int s, int ms) {
        Calendar c = new GregorianCalendar(year, month0, day, h, m, s);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    @Test
    public void monthsAreOneBasedExceptForPickers() {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH) + 1, DateUtils.getCurrentMonth());
        // Calendar.add also rolls the year back, so in January the expected last month is 12.
        now.add(Calendar.MONTH, -1);
        assertEquals(now.get(Calendar.MONTH) + 1, DateUtils.getLastMonth());
        // Fed straight to DatePickerDialog, so 0-based; bad text falls back to today.
        assertEquals(2, DateUtils.getMonthFromStr("2024-03-07"));
        assertEquals(2024, DateUtils.getYearFromStr("2024-03-07"));
        assertEquals(7, DateUtils.getDayFromStr("2024-03-07"));
        // Empty text takes the fallback path, so the result is today's day of the month.
        assertEquals(DateUtils.getCurrentDay(), DateUtils.getDayFromStr(""));
        // SignFragment.getDateStr builds the same text for the day it shows.
        assertEquals(String.format("%02d%02d%02d", DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),
                DateUtils.getCurrentDay()), DateUtils.getTodayStr());
    }

    @Test
    public void dayAndMonthBounds() {
        assertEquals(at(2018, 0, 1, 0, 0, 0, 0), DateUtils.getDayStartFromStr("20180101", "yyyyMMdd"));
        assertEquals(at(2024, 1, 29, 23, 59, 59, 999), DateUtils.getDayEndFromStr("2024-02-29", "yyyy-MM-dd"));
        // Unlike the pickers, these take a 1-based month: month 2 of 2024 starts on 1 February
        // (Calendar index 1), and the day argument does not move the result.
        assertEquals(at(2024, 1, 1, 0, 0, 0, 0), DateUtils.getTimesMonthStart(2024, 2, 15));
        // 2024 is a leap year, so February ends on the 29th; the next line checks that December's
        // end stays inside its own year.
        assertEquals(at(2024, 1, 29, 23, 59, 59, 999), DateUtils.getTimesMonthEnd(2024, 2, 15));
        assertEquals(at(2024, 11, 31, 23, 59, 59, 999), DateUtils.getTimesMonthEnd(2024, 12, 1));
        assertEquals(DateUtils.getTimesMonthStart(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), 1),
                DateUtils.getTimesMonthStart());
        // compare_date returns 1, -1 or 0 like a comparator sign, and the second case crosses a
        // year boundary.
        assertEquals(1, DateUtils.compare_date("2024-03-08", "2024-03-07"));
        assertEquals(-1, DateUtils.compare_date("2023-12-31", "2024-01-01"));
        assertEquals(0, DateUtils.compare_date("2024-03-07", "2024-03-07"));
    }
}
