package com.study.wearlink.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the sync logs print them.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** e.g. 0 gives "1970-01-01 08:00:00" in UTC+8. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
