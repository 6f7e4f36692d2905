package com.study.wearlink.model.dataparse.bean;

import java.util.List;

/**
 * One real-time frame of RR intervals (ms) from the watch, from its start time on.
 */
public class RriFrameData {
    private final long startTime;
    private final List<Integer> values;

    public RriFrameData(long startTime, List<Integer> values) {
        this.startTime = startTime;
        this.values = values;
    }

    @Override
    public String toString() {
        return "RriFrameData{startTime=" + startTime + ", values=" + values + '}';
    }
}
