package com.demo.respiratoryhealthstudy.model.bean;

/**
 * The risk level (0 none, 1 no abnormality, 2 low, 3 high) of one slot of the day chart.
 */
public class InfectLevelBean {
    private final int positon;
    private final int level;
    private final long time;

    public InfectLevelBean(int positon, int level, long time) {
        this.positon = positon;
        this.level = level;
        this.time = time;
    }

    public int getPositon() {
        return positon;
    }

    public int getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }
}
