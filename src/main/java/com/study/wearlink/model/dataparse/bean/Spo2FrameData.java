package com.study.wearlink.model.dataparse.bean;

import java.util.List;

/**
 * One real-time frame of blood oxygen values (%) from the watch, from its start time on.
 */
public class Spo2FrameData {
    private final long startTime;
    private final List<Integer> values;

    public Spo2FrameData(long startTime, List<Integer> values) {
        this.startTime = startTime;
        this.values = values;
    }

    @Override
    public String toString() {
        return "Spo2FrameData{startTime=" + startTime + ", values=" + values + '}';
    }
}
