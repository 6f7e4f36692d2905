package com.study.wearlink.model.sync;

/**
 * A sleep period as the smart watch's sleep file holds it.
 */
public class SleepStateBean2 {
    private long startTime;
    private long endTime;
    private int endType;
    private int index;
    private int dataType;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public int getDataType() {
        return dataType;
    }
}
