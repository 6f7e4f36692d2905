package com.huawei.hms.analytics;

import android.content.Context;

/** Stand-in for the analytics entry point (not served): one in-memory instance per process. */
public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
