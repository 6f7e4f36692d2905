package com.huawei.hms.analytics;

/** Stand-in for the analytics debug switch (not served): turns on logging of the recorded events. */
public class HiAnalyticsTools {
    static volatile boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
