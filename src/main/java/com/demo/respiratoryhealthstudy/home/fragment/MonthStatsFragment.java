package com.demo.respiratoryhealthstudy.home.fragment;

import java.util.Calendar;

/**
 * Statistics of one month, day by day.
 */
public class MonthStatsFragment extends TrendStatsFragment {
    public MonthStatsFragment() {
        super(Calendar.MONTH, Calendar.DAY_OF_MONTH, "MM/dd");
    }
}
