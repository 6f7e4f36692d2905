/*
 * Carries one stored set of SpO2 samples: two integer lists plus a length, start time, type and
 * upload flag. These are plain fields that Spo2DataBeanDao copies to and from a row, and the class
 * has no logic of its own.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

/**
 * Row of SPO2_DATA_BEAN: SpO2 samples.
 */
public class Spo2DataBean {
    private String healthCode;
    /**
     * Stored separately from the lists and never checked against their sizes, so it can differ
     * from spo2DataArr.size().
     */
    private int spo2DataLen;
    /**
     * The getters and setters hand out and take this same list reference, so changing a list
     * obtained here changes the bean.
     */
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;
    /**
     * Goes to a UNIQUE column; several null values don't clash with each other there.
     */
    private String dataUniqueId;

    /**
     * Parameter order follows the columns 0 to 7 that Spo2DataBeanDao.readEntity reads.
     */
    public Spo2DataBean(String healthCode, int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startTimeStamp, int dataType, boolean uploadToHiResearch, String dataUniqueId) {
        this.healthCode = healthCode;
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    public Spo2DataBean() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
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

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }
}
