/*
 * Holds one segment with an end type, an index, and integer start and end times. The constructor
 * sets all four values, and the setters replace them one at a time.
 */
package com.study.createrespiratoryalg.bean;

public class RespSleepStateBean {
    private int endType;
    private int index;
    /**
     * These times are int, unlike the long start timestamps in the other beans. Nothing checks
     * that startTime is not after endTime.
     */
    private int startTime;
    private int endTime;

    public RespSleepStateBean(int endType, int index, int startTime, int endTime) {
        this.endType = endType;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
