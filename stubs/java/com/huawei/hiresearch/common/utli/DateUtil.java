package com.huawei.hiresearch.common.utli;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the HiResearch SDK's date helper (not served). */
public final class DateUtil {
    private DateUtil() {
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
