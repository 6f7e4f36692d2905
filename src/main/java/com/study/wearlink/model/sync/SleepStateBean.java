/*
 * Holds one sleep period as values fixed in the constructor; DataTools makes one per sleep point,
 * taking start and end from the point, end type from field 1, index from field 2, and data type 1.
 */
package com.study.wearlink.model.sync;

/**
 * One sleep period from the watch.
 */
public class SleepStateBean {
    private final long startTime;
    private final long endTime;
    private final int endType;
    private final int index;
    private final int dataType;

    public SleepStateBean(long startTime, long endTime, int endType, int index, int dataType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.endType = endType;
        this.index = index;
        this.dataType = dataType;
    }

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
