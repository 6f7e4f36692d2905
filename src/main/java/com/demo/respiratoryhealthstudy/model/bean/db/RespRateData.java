/*
 * RespRateData holds one record of breathing-rate samples: a health code, a unique id, a start
 * timestamp, a data type, an upload flag and two lists, one of Integer confidence values and one
 * of Float rate values, with a separate length field. The class only stores what it is given and
 * checks nothing.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

/**
 * Row of RESP_RATE_DATA: breathing-rate samples.
 */
public class RespRateData {
    private String healthCode;
    /**
     * Set independently of the lists. Nothing here keeps it equal to the size of respRateDataArr
     * or confidenceArr.
     */
    private int respRateDataLen;
    private String dataUniqueId;
    /**
     * The list passed in is kept by reference, not copied, so later changes by the caller show up
     * here.
     */
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;

    /**
     * Both lists are kept as given, and null is accepted for either.
     */
    public RespRateData(String healthCode, int respRateDataLen, String dataUniqueId, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp, int dataType, boolean uploadToHiResearch) {
        this.healthCode = healthCode;
        this.respRateDataLen = respRateDataLen;
        this.dataUniqueId = dataUniqueId;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public RespRateData() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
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

    /**
     * Named get… instead of is…, like the upload accessors in AlgorithmResult.
     */
    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
