/*
 * Wraps DatePickerDialog and converts months: Birthday and the listener count them from 1, while
 * Calendar and the picker count from 0. The picker's upper limit is the last second of maxYear.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.demo.respiratoryhealthstudy.model.Birthday;

import java.util.Calendar;

/**
 * Pickers shown as dialogs.
 */
public final class DialogFactory {
    /**
     * month runs from 1 to 12.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }

    private DialogFactory() {
    }

    /**
     * Starts at birthday (today where a part is unset, below 1) and allows dates up to the end of
     * maxYear.
     */
    public static void showBirthdayDialog(Activity activity, Birthday birthday, int titleRes, int maxYear,
                                          OnDateSelectedListener listener) {
        Calendar today = Calendar.getInstance();
        // Each part falls back to today on its own. A birthday with only the year set opens on
        // today's month and day in that year.
        int year = birthday.getYear() > 0 ? birthday.getYear() : today.get(Calendar.YEAR);
        // From 1-based to the picker's 0-based months: month 3 becomes index 2. The callback adds
        // 1 back.
        int month = birthday.getMonth() > 0 ? birthday.getMonth() - 1 : today.get(Calendar.MONTH);
        int day = birthday.getDay() > 0 ? birthday.getDay() : today.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(activity,
                (view, y, m, d) -> listener.onDateSelected(y, m + 1, d), year, month, day);
        Calendar last = Calendar.getInstance();
        // The limit is 31 December of maxYear at 23:59:59 local time, so every day of maxYear can
        // be picked.
        last.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMaxDate(last.getTimeInMillis());
        dialog.setTitle(titleRes);
        dialog.show();
    }
}
