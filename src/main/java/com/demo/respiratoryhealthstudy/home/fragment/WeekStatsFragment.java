package com.demo.respiratoryhealthstudy.home.fragment;

import java.util.Calendar;

/**
 * Statistics of one week, day by day.
 */
public class WeekStatsFragment extends TrendStatsFragment {
    public WeekStatsFragment() {
        super(Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH, "MM/dd");
    }
}
