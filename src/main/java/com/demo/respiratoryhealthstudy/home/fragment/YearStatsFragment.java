package com.demo.respiratoryhealthstudy.home.fragment;

import java.util.Calendar;

/**
 * Statistics of one year, month by month.
 */
public class YearStatsFragment extends TrendStatsFragment {
    public YearStatsFragment() {
        super(Calendar.YEAR, Calendar.MONTH, "yyyy/MM");
    }
}
