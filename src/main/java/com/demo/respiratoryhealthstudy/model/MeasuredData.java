/*
 * Holds the display values of one list row. The level, head text, timestamp and time label are
 * fixed at construction, while the two flags start false and are set afterwards.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * One row of the measurement record list: an active or a cycle result under its day header.
 */
public class MeasuredData {
    private final int level;
    private final String head;
    private final long timeStamp;
    private final String showTime;
    private boolean active;
    /**
     * Starts false; the code building the list sets it per row, so the head shows only where it
     * was turned on.
     */
    private boolean showHead;

    public MeasuredData(int level, String head, long timeStamp, String showTime) {
        this.level = level;
        this.head = head;
        this.timeStamp = timeStamp;
        this.showTime = showTime;
    }

    public int getLevel() {
        return level;
    }

    public String getHead() {
        return head;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }
}
