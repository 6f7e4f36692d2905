package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytics client (not served): events are only recorded in memory, while
 * collection is enabled and not restricted; nothing is reported over the network.
 */
public class HiAnalyticsInstance {
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProfile = new HashMap<>();
    private boolean enabled = true;
    private boolean restricted;

    /** Nothing is reported, so the policies change nothing. */
    public void setReportPolicies(Set<ReportPolicy> policies) {
    }

    public synchronized void setUserProfile(String name, String value) {
        userProfile.put(name, value);
    }

    public synchronized void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setRestrictionEnabled(boolean restricted) {
        this.restricted = restricted;
    }

    public synchronized void onEvent(String eventId, Bundle params) {
        if (!enabled || restricted) {
            return;
        }
        String event = eventId + " " + params + " " + userProfile;
        events.add(event);
        if (HiAnalyticsTools.logEnabled) {
            Log.i("HiAnalytics", event);
        }
    }
}
