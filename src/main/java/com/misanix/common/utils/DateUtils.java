/*
 * Computes age in whole years from a birthday against the device's current local date.
 */
package com.misanix.common.utils;

import java.util.Calendar;

/**
 * Date helpers.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Whole years from the birthday (month 1-12) to today. */
    public static int calculateAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so one is added to match the 1-12 month argument.
        int monthNow = today.get(Calendar.MONTH) + 1;
        // While this year's birthday is still ahead, one year is taken off.
        if (monthNow < month || (monthNow == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
