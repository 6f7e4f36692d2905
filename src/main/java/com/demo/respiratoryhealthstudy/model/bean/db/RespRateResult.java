/*
 * Holds one row of RESP_RATE_RESULT as plain fields with getters and setters. RespRateResultDao
 * fills it either through the full constructor or, on an existing instance, through the setters.
 * The constructor's parameters follow the table's column order, which the DAO's readEntity depends
 * on.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import java.util.List;

/**
 * Row of RESP_RATE_RESULT: one night's breathing-rate result.
 */
public class RespRateResult {
    /**
     * Stored in the UNIQUE DATA_UNIQUE_ID column, so two results with the same non-null id can't
     * both be inserted; null ids may repeat.
     */
    private String dataUniqueId;
    private String healthCode;
    private long startTimeStamp;
    private long sleepStartTime;
    private long sleepEndTime;
    private int measureNumber;
    /**
     * Saved as one TEXT column through ItemRespConvert; a null list is stored as NULL and read
     * back as null.
     */
    private List<ItemResp> itemRespList;
    /**
     * minResp, maxResp and aveResp are written to REAL columns as doubles. Widening a float to
     * double is exact, so reading the value back as a float returns the same number.
     */
    private float minResp;
    private float maxResp;
    private float aveResp;
    /**
     * Stored in a NOT NULL INTEGER column; an unset value is saved as 0.
     */
    private long lastUpdateTime;
    /**
     * Both upload flags are stored as 1 or 0, and any nonzero stored value reads back as true.
     */
    private boolean uploadToParse;
    private boolean uploadToHiResearch;

    /**
     * Assigns every field exactly as given, with no checks; a null id, code or list is kept as
     * null.
     */
    public RespRateResult(String dataUniqueId, String healthCode, long startTimeStamp, long sleepStartTime, long sleepEndTime, int measureNumber, List<ItemResp> itemRespList, float minResp, float maxResp, float aveResp, long lastUpdateTime, boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.healthCode = healthCode;
        this.startTimeStamp = startTimeStamp;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.measureNumber = measureNumber;
        this.itemRespList = itemRespList;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
        this.lastUpdateTime = lastUpdateTime;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves every field at its Java default (null, 0, 0.0f, false) until setters run, which is
     * the state the setter-based readEntity starts from.
     */
    public RespRateResult() {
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

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public int getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * object and in what is bound on the next save.
     */
    public List<ItemResp> getItemRespList() {
        return itemRespList;
    }

    public void setItemRespList(List<ItemResp> itemRespList) {
        this.itemRespList = itemRespList;
    }

    public float getMinResp() {
        return minResp;
    }

    public void setMinResp(float minResp) {
        this.minResp = minResp;
    }

    public float getMaxResp() {
        return maxResp;
    }

    public void setMaxResp(float maxResp) {
        this.maxResp = maxResp;
    }

    public float getAveResp() {
        return aveResp;
    }

    public void setAveResp(float aveResp) {
        this.aveResp = aveResp;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean getUploadToParse() {
        return uploadToParse;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
