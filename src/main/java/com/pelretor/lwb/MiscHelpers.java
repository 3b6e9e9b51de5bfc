/*
 * Static utilities for turning errors into display messages, checking network state, formatting
 * times, converting between Java millisecond time and server ticks, and reading the last known
 * location. Server ticks count 100-nanosecond units from the epoch given by
 * SERVER_DATATICK_FROM1970_UTC, so each conversion scales by DATE_TIME_SCALE and shifts by that
 * offset. The formatting helpers read the device's default time zone and locale through Calendar
 * and SimpleDateFormat.
 */
package com.pelretor.lwb;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelretor.lwb.data.CodedResult;
import com.pelretor.lwb.cyrarex.AppApiException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cyrarex.android.utilities.EmptyUtil;

public final class MiscHelpers {
    /**
     * Public static flag that starts as false and can be set from any class.
     */
    public static boolean NETWORK_CONNECT = false;
    // Time conversion related

    /**
     * Time tick scale between C# and Java world. Java provides UNIX time in milliseconds level. While C#'s DateTime is
     * using 100 nanoseconds level.
     */
    private static final long DATE_TIME_SCALE = 10000;
    /**
     * Time tick of server in UTC zone from 1970=1 January (UNIX Time). It's used to get UNIX time from C#'s DateTime
     */
    private static final long SERVER_DATATICK_FROM1970_UTC = 621355968000000000L;

    /**
     * The result is the display message of an AppApiException first; if that is empty, then
     * defaultMessage, then the given resource string or the standard error text. If all of those
     * are missing and context is null, the result is null or the empty API message.
     */
    public static String translateErrorMessage(Context context, Throwable error, String defaultMessage, Integer defaultMessageResId) {
        String ret = null;
        if (error instanceof AppApiException) {
            CodedResult result = ((AppApiException) error).getResult();
            if (result != null) {
                ret = result.getDisplayMessage();
            }
        }
        if (EmptyUtil.isEmpty(ret)) {
            if (defaultMessage != null) {
                ret = defaultMessage;
            } else if (context != null) {
                ret = context.getString(defaultMessageResId == null ? R.string.text_default_error_message : defaultMessageResId);
            }
        }

        return ret;
    }

    /**
     * Checks whether any network is currently connected.
     */
    public static boolean IsNetWorkConnect(Context context) {
        // Returns true once any network reports CONNECTED; a missing service or a null network
        // list gives false.
        boolean ret = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            ret = false;
        } else {
            NetworkInfo[] Netinfos = connectivity.getAllNetworkInfo();
            if (Netinfos == null) {
                ret = false;
            } else {
                for (NetworkInfo info : Netinfos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * The input is Java epoch milliseconds, not a server tick; zero or a negative value gives an
     * empty string.
     */
    public static String TickConvertTime(long lTickTime) {
        String result;

        if (lTickTime <= 0) {
            result = "";
        } else {
            Date utilDate = new Date(lTickTime);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            result = formatter.format(utilDate);
        }

        return result;
    }

    /**
     * Same as the overload above but with a caller-supplied SimpleDateFormat pattern, which must
     * be valid or the constructor throws.
     */
    public static String TickConvertTime(long lTickTime, String strFormat) {
        String result;

        if (lTickTime <= 0) {
            result = "";
        } else {
            Date utilDate = new Date(lTickTime);

            SimpleDateFormat formatter = new SimpleDateFormat(strFormat);

            result = formatter.format(utilDate);
        }

        return result;
    }

    public static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();

        return calendar.getTimeInMillis();
    }

    /**
     * Subtracts the hour, minute and second parts in milliseconds but keeps the millisecond field:
     * for 13:05:20.250 it subtracts (13*3600+5*60+20)*1000 = 47120000 and leaves 00:00:00.250.
     */
    public static long getDateStartTick(Calendar calendar) {
        return calendar.getTimeInMillis() - (((calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND)) * 1000);
    }

    public static long getCurrentServerTime() {
        return convertLocalTickToServerTick(getCurrentTime());
    }

    /**
     * Zero or a negative value gives an empty string; the Calendar month is zero-based and is
     * passed on unchanged, since the three-int overload adds 1.
     */
    public static String FormatDate(long lTimeInMillis) {
        String result;

        if (lTimeInMillis <= 0) {
            result = "";
        } else {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(lTimeInMillis);

            result = FormatDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
        }

        return result;
    }

    public static String FormatDate(int iYear, int iMonth, int iDay) {
        // %4d pads the year with spaces, not zeros, so years below 1000 get leading blanks.
        return String.format("%4d-%02d-%02d", Integer.valueOf(iYear), Integer.valueOf(iMonth + 1), Integer.valueOf(iDay));
    }

    /**
     * Unlike FormatDate there is no guard for zero or negative values, so FormatDateTime with such
     * input returns an empty date part and a time, starting with a space.
     */
    public static String FormatTime(long lTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lTimeInMillis);

        return FormatTime(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    public static String FormatTime(int iHour, int iMinute) {
        return String.format("%02d:%02d", Integer.valueOf(iHour), Integer.valueOf(iMinute));
    }

    public static String FormatDateTime(long lTimeInMillis) {
        return String.format("%s %s", FormatDate(lTimeInMillis), FormatTime(lTimeInMillis));
    }

    public static String FormatDateTimeSec(long lTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lTimeInMillis);

        return String.format("%4d-%02d-%02d %02d:%02d:%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    /**
     * For a tick equal to SERVER_DATATICK_FROM1970_UTC + 10000 this gives 1 ms; the long division
     * cuts off any sub-millisecond remainder.
     */
    public static long convertServerTickToLocalTick(long lServerTick) {
        return (lServerTick - SERVER_DATATICK_FROM1970_UTC) / DATE_TIME_SCALE;
    }

    /**
     * Exact inverse of convertServerTickToLocalTick for whole milliseconds: 1 ms gives
     * SERVER_DATATICK_FROM1970_UTC + 10000.
     */
    public static long convertLocalTickToServerTick(long lLocalTick) {
        return (lLocalTick * DATE_TIME_SCALE) + SERVER_DATATICK_FROM1970_UTC;
    }

    public static Location getGPSLocationInfo(Context context) {
        Location location = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (lm != null) {
                // GPS is tried first; any exception, such as a SecurityException when location
                // permission is missing, makes the method return null.
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    // Fall back to the network provider when GPS has no last known location
                    location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            location = null;
        }

        return location;
    }
}
