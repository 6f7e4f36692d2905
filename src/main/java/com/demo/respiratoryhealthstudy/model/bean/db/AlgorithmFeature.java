/*
 * Holds one feature record as greenDAO maps it. AlgorithmFeatureDao builds a row from a cursor
 * through the all-fields constructor, in column order, and writes each getter's value back into
 * its matching column. The four feature lists stay objects here and are turned into text only by
 * the DAO's converters, while the two upload flags are stored as 0 or 1.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import java.util.List;

/**
 * Row of ALGORITHM_FEATURE: the watch's features of one period.
 */
public class AlgorithmFeature {
    /**
     * Stored in a UNIQUE column, so two saved rows cannot share a non-null value; it may be null.
     */
    private String dataUniqueId;
    private String healthCode;
    /**
     * A primitive, so an unset value is 0; its column is NOT NULL.
     */
    private long startTimeStamp;
    /**
     * Each of the four lists is written as text by its converter in AlgorithmFeatureDao and read
     * back the same way. A null list is stored as NULL and comes back null, not empty.
     */
    private List<RespRriFeatureBean> rriFeatureArr;
    private List<RespSpo2FeatureBean> spo2FeatureArr;
    private List<RespRespRateFeatureBean> respRateFeatureArr;
    private List<RespTemperatureFeatureBean> tempFeatureArr;
    /**
     * Primitive flags default to false, so a row made with the no-argument constructor starts as
     * not uploaded.
     */
    private boolean uploadToParse;
    private boolean uploadToHiResearch;

    /**
     * The argument order is the table's column order, which is how AlgorithmFeatureDao.readEntity
     * builds a row from a cursor.
     */
    public AlgorithmFeature(String dataUniqueId, String healthCode, long startTimeStamp, List<RespRriFeatureBean> rriFeatureArr, List<RespSpo2FeatureBean> spo2FeatureArr, List<RespRespRateFeatureBean> respRateFeatureArr, List<RespTemperatureFeatureBean> tempFeatureArr, boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.healthCode = healthCode;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves every list null and both flags false until the setters run.
     */
    public AlgorithmFeature() {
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

    public List<RespRriFeatureBean> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public void setRriFeatureArr(List<RespRriFeatureBean> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public List<RespSpo2FeatureBean> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public void setSpo2FeatureArr(List<RespSpo2FeatureBean> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public List<RespRespRateFeatureBean> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public void setRespRateFeatureArr(List<RespRespRateFeatureBean> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public List<RespTemperatureFeatureBean> getTempFeatureArr() {
        return tempFeatureArr;
    }

    public void setTempFeatureArr(List<RespTemperatureFeatureBean> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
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
