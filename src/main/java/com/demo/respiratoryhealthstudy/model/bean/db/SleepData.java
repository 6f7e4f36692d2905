/*
 * Holds one stored sleep period as plain fields that SleepDataDao copies to and from a database
 * row; each getter and setter only reads or writes its own field, with no checks.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Row of SLEEP_DATA: one sleep state period.
 */
public class SleepData {
    /**
     * Stored in a UNIQUE column, so two rows can't share the same non-null value, while null is
     * allowed.
     */
    private String dataUniqueId;
    private String healthCode;
    /**
     * startTime and endTime are kept exactly as given; nothing here checks that endTime is not
     * before startTime.
     */
    private long startTime;
    private long endTime;
    private int endType;
    private int index;
    private boolean uploadToHiResearch;

    /**
     * Parameter order matches the column order 0 to 6 that SleepDataDao.readEntity reads, so the
     * DAO builds a bean in one call.
     */
    public SleepData(String dataUniqueId, String healthCode, long startTime, long endTime, int endType, int index, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.healthCode = healthCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.endType = endType;
        this.index = index;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves every field at its default (null, 0 or false) until setters fill it.
     */
    public SleepData() {
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
