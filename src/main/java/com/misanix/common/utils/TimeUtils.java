package com.misanix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Midnight, local time, of the day that holds timeMillis. */
    public static long getDailyStartTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** timeMillis as text of the given SimpleDateFormat pattern, local time. */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis) {
        return formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /** With milliseconds, for logs. */
    public static String formatMyTime(long timeMillis) {
        return formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** The time text in the pattern as milliseconds, or 0 when it does not parse. */
    public static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
