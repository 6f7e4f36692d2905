/*
 * Groups the physiological features behind an assessment result into four lists, one each for rri,
 * spo2, respRate and temp, each paired with an int length field. Each element is one of the
 * per-signal feature beans, which carry their own count, start timestamp and float list. The
 * constructor sets all eight fields, and each getter or setter touches one field.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespPhysiFeatureBean {
    private int rriFeatureLen;
    private int spo2FeatureLen;
    private int respRateFeatureLen;
    /**
     * Each length is stored apart from its list, and nothing here sets it from the list's size.
     * Replacing a list through a setter leaves its length as it was.
     */
    private int tempFeatureLen;

    private List<RespRriFeatureBean> rriFeatureArr;
    private List<RespSpo2FeatureBean> spo2FeatureArr;
    private List<RespRespRateFeatureBean> respRateFeatureArr;
    private List<RespTemperatureFeatureBean> tempFeatureArr;

    /**
     * The four lengths come first and the four lists last, both in rri, spo2, respRate, temp
     * order. Lists are kept by reference, and null lists are accepted.
     */
    public RespPhysiFeatureBean(int rriFeatureLen, int spo2FeatureLen, int respRateFeatureLen, int tempFeatureLen, List<RespRriFeatureBean> rriFeatureArr, List<RespSpo2FeatureBean> spo2FeatureArr, List<RespRespRateFeatureBean> respRateFeatureArr, List<RespTemperatureFeatureBean> tempFeatureArr) {
        this.rriFeatureLen = rriFeatureLen;
        this.spo2FeatureLen = spo2FeatureLen;
        this.respRateFeatureLen = respRateFeatureLen;
        this.tempFeatureLen = tempFeatureLen;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }

    public List<RespRespRateFeatureBean> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public int getRespRateFeatureLen() {
        return respRateFeatureLen;
    }

    public List<RespRriFeatureBean> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public int getRriFeatureLen() {
        return rriFeatureLen;
    }

    public List<RespSpo2FeatureBean> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public int getSpo2FeatureLen() {
        return spo2FeatureLen;
    }

    public List<RespTemperatureFeatureBean> getTempFeatureArr() {
        return tempFeatureArr;
    }

    public int getTempFeatureLen() {
        return tempFeatureLen;
    }

    public void setRespRateFeatureArr(List<RespRespRateFeatureBean> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public void setRespRateFeatureLen(int respRateFeatureLen) {
        this.respRateFeatureLen = respRateFeatureLen;
    }

    public void setRriFeatureArr(List<RespRriFeatureBean> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public void setRriFeatureLen(int rriFeatureLen) {
        this.rriFeatureLen = rriFeatureLen;
    }

    public void setSpo2FeatureArr(List<RespSpo2FeatureBean> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public void setSpo2FeatureLen(int spo2FeatureLen) {
        this.spo2FeatureLen = spo2FeatureLen;
    }

    public void setTempFeatureArr(List<RespTemperatureFeatureBean> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
    }

    public void setTempFeatureLen(int tempFeatureLen) {
        this.tempFeatureLen = tempFeatureLen;
    }
}
