/*
 * Holds one stored temperature reading as plain fields that TempDataBeanDao copies to and from a
 * TEMP_DATA_BEAN row. The fields are body, skin and ambient values, a confidence, a start time, a
 * type and an upload flag, and the class does no checks or conversions.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Row of TEMP_DATA_BEAN: temperatures in 0.1 degree C; id holds the health code.
 */
public class TempDataBean {
    /**
     * Stored in a plain TEXT column with no UNIQUE or key constraint, so many rows can share one
     * value or hold null.
     */
    private String id;
    /**
     * The three temperatures and confidence are ints kept exactly as given; any scaling is left to
     * callers.
     */
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private int confidence;
    private long startTimeStamp;
    private int dataType;
    /**
     * Written as 1 or 0 by the DAO and read back as true for any nonzero value.
     */
    private boolean uploadToHiResearch;
    /**
     * Lives in a UNIQUE column, so a second insert with the same non-null value fails.
     */
    private String dataUniqueId;

    /**
     * Parameter order is the column order 0 to 8 that TempDataBeanDao.readEntity reads.
     */
    public TempDataBean(String id, int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, long startTimeStamp, int dataType, boolean uploadToHiResearch, String dataUniqueId) {
        this.id = id;
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    public TempDataBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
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
