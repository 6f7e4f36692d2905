package com.study.wearlink.model.dataparse.bean;

import java.util.List;

/**
 * One real-time frame of breathing rates (per minute) from the watch, from its start time on.
 */
public class RespFrameData {
    private final long startTime;
    private final List<Integer> values;

    public RespFrameData(long startTime, List<Integer> values) {
        this.startTime = startTime;
        this.values = values;
    }

    @Override
    public String toString() {
        return "RespFrameData{startTime=" + startTime + ", values=" + values + '}';
    }
}
