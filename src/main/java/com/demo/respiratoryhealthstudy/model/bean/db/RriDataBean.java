/*
 * Holds one row of RRI_DATA_BEAN as plain fields with getters and setters, filled by
 * RriDataBeanDao either through the full constructor or through the setters. The constructor's
 * parameters follow the table's column order.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

/**
 * Row of RRI_DATA_BEAN: RR-interval samples.
 */
public class RriDataBean {
    private String healthCode;
    private int rriDataLen;
    /**
     * sqiResultArr and rriDataArr are each saved as TEXT through a ListIntConvert in
     * RriDataBeanDao; null is stored as NULL.
     */
    private List<Integer> sqiResultArr;
    private List<Integer> rriDataArr;
    private long startTimeStamp;
    private int dataType;
    /**
     * Lies in the UNIQUE DATA_UNIQUE_ID column, so a second row with the same non-null id can't be
     * inserted.
     */
    private String dataUniqueId;
    private boolean uploadToHiResearch;

    /**
     * Assigns every field as given, with no checks; the parameter order is the one readEntity uses
     * to build a row.
     */
    public RriDataBean(String healthCode, int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, long startTimeStamp, int dataType, String dataUniqueId, boolean uploadToHiResearch) {
        this.healthCode = healthCode;
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.dataUniqueId = dataUniqueId;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves every field at its Java default until the setters fill it.
     */
    public RriDataBean() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object.
     */
    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
