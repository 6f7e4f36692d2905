package com.demo.respiratoryhealthstudy.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated taps on the same view.
 */
public final class MultiClickFilter {
    private static final long INTERVAL_MILLIS = 800;
    private static final MultiClickFilter INSTANCE = new MultiClickFilter();
    private int lastView;
    private long lastClickTime;

    private MultiClickFilter() {
    }

    public static MultiClickFilter getInstance() {
        return INSTANCE;
    }

    /**
     * True when view was tapped less than 800 ms after its last accepted tap; that tap should be
     * ignored.
     */
    public synchronized boolean mayFilter(View view) {
        long now = SystemClock.elapsedRealtime();
        int current = System.identityHashCode(view);
        if (current == lastView && now - lastClickTime < INTERVAL_MILLIS) {
            return true;
        }
        lastView = current;
        lastClickTime = now;
        return false;
    }
}
