/*
 * Carries the inputs for the algorithm's run step: lists of SpO2, RRI, respiratory-rate and
 * temperature buffers plus sleep states, each with its own length field, a personal feature bean
 * and prior outputs. Every field has a getter and setter that store or return the reference as is,
 * with no copying or validation. The length fields live apart from the lists, so replacing a list
 * leaves its length unchanged until the matching length setter runs.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * 算法运行输入数据
 */
public class AlgInsenseInputDataBean {
    /**
     * Spo2每个Buff的长度
     */
    private int spo2BufferLen;

    /**
     * Rri每个Buff的长度
     */
    private int rriBufferLen;

    /**
     * 呼吸率每个Buff的长度
     */
    private int respRateBufferLen;

    /**
     * 温度每个Buff的长度
     */
    private int tempBufferLen;

    /**
     * 睡眠状态数据长度
     */
    private int sleepStateLen;

    /**
     * 输入的血氧buff
     */
    private List<RespSpo2DataBufferBean> spo2BufferArr;

    /**
     * 输入的Rri buff
     */
    private List<RespRriDataBufferBean> rriBufferArr;

    /**
     * 呼吸率buff
     */
    private List<RespRespRateBufferBean> respRateBufferArr;

    /**
     * 输入的温度buff
     */
    private List<RespTemperatureBufferBean> temperatureBufferArr;

    /**
     * 睡眠状态
     */
    private List<RespSleepStateBean> sleepStateArr;

    /**
     * 用户相关的个人特征信息
     */
    private RespPhysiFeatureBean historyFeature;

    /**
     * 历史预警等级长度
     */
    private int historyRiskLevelLen;

    /**
     * 输入历史输出信息
     */
    private List<RespHistoryInfoBean> historyInfo;

    /**
     * Five int lengths come first and then a run of lists, so swapped arguments of the same type
     * compile without complaint; check the order spo2, rri, respRate, temp, sleepState against
     * each call site. historyRiskLevelLen sits near the end, just before historyInfo.
     */
    public AlgInsenseInputDataBean(int spo2BufferLen, int rriBufferLen, int respRateBufferLen, int tempBufferLen,
            int sleepStateLen, List<RespSpo2DataBufferBean> spo2BufferArr, List<RespRriDataBufferBean> rriBufferArr,
            List<RespRespRateBufferBean> respRateBufferArr, List<RespTemperatureBufferBean> temperatureBufferArr,
            List<RespSleepStateBean> sleepStateArr, RespPhysiFeatureBean historyFeature, int historyRiskLevelLen,
            List<RespHistoryInfoBean> historyInfo) {
        this.spo2BufferLen = spo2BufferLen;
        this.rriBufferLen = rriBufferLen;
        this.respRateBufferLen = respRateBufferLen;
        this.tempBufferLen = tempBufferLen;
        this.sleepStateLen = sleepStateLen;
        this.spo2BufferArr = spo2BufferArr;
        this.rriBufferArr = rriBufferArr;
        this.respRateBufferArr = respRateBufferArr;
        this.temperatureBufferArr = temperatureBufferArr;
        this.sleepStateArr = sleepStateArr;
        this.historyFeature = historyFeature;
        // historyInfo is assigned before historyRiskLevelLen, unlike the argument order; the two
        // assignments are independent, so the order has no effect.
        this.historyInfo = historyInfo;
        this.historyRiskLevelLen = historyRiskLevelLen;
    }

    public RespPhysiFeatureBean getHistoryFeature() {
        return historyFeature;
    }

    public List<RespHistoryInfoBean> getHistoryInfo() {
        return historyInfo;
    }

    public int getHistoryRiskLevelLen() {
        return historyRiskLevelLen;
    }

    public List<RespRespRateBufferBean> getRespRateBufferArr() {
        return respRateBufferArr;
    }

    public int getRespRateBufferLen() {
        return respRateBufferLen;
    }

    public List<RespRriDataBufferBean> getRriBufferArr() {
        return rriBufferArr;
    }

    public int getRriBufferLen() {
        return rriBufferLen;
    }

    /**
     * sleepStateLen is set separately and is not derived from this list.
     */
    public List<RespSleepStateBean> getSleepStateArr() {
        return sleepStateArr;
    }

    public int getSleepStateLen() {
        return sleepStateLen;
    }

    public List<RespSpo2DataBufferBean> getSpo2BufferArr() {
        return spo2BufferArr;
    }

    /**
     * Holds the per-buffer length set by the caller, which may differ from
     * getSpo2BufferArr().size(), the number of buffers.
     */
    public int getSpo2BufferLen() {
        return spo2BufferLen;
    }

    public int getTempBufferLen() {
        return tempBufferLen;
    }

    public List<RespTemperatureBufferBean> getTemperatureBufferArr() {
        return temperatureBufferArr;
    }

    public void setHistoryFeature(RespPhysiFeatureBean historyFeature) {
        this.historyFeature = historyFeature;
    }

    /**
     * Replaces historyInfo, not a risk-level value; historyRiskLevelLen keeps its old value.
     */
    public void setHistoryRiskLevel(List<RespHistoryInfoBean> historyInfo) {
        this.historyInfo = historyInfo;
    }

    public void setHistoryRiskLevelLen(int historyRiskLevelLen) {
        this.historyRiskLevelLen = historyRiskLevelLen;
    }

    public void setRespRateBufferArr(List<RespRespRateBufferBean> respRateBufferArr) {
        this.respRateBufferArr = respRateBufferArr;
    }

    public void setRespRateBufferLen(int respRateBufferLen) {
        this.respRateBufferLen = respRateBufferLen;
    }

    public void setRriBufferArr(List<RespRriDataBufferBean> rriBufferArr) {
        this.rriBufferArr = rriBufferArr;
    }

    public void setRriBufferLen(int rriBufferLen) {
        this.rriBufferLen = rriBufferLen;
    }

    public void setSleepStateArr(List<RespSleepStateBean> sleepStateArr) {
        this.sleepStateArr = sleepStateArr;
    }

    public void setSleepStateLen(int sleepStateLen) {
        this.sleepStateLen = sleepStateLen;
    }

    /**
     * Setting a new list leaves spo2BufferLen unchanged; update it with setSpo2BufferLen when the
     * buffer size differs.
     */
    public void setSpo2BufferArr(List<RespSpo2DataBufferBean> spo2BufferArr) {
        this.spo2BufferArr = spo2BufferArr;
    }

    public void setSpo2BufferLen(int spo2BufferLen) {
        this.spo2BufferLen = spo2BufferLen;
    }

    public void setTempBufferLen(int tempBufferLen) {
        this.tempBufferLen = tempBufferLen;
    }

    /**
     * Like the other list setters, stores the caller's list reference directly.
     */
    public void setTemperatureBufferArr(List<RespTemperatureBufferBean> temperatureBufferArr) {
        this.temperatureBufferArr = temperatureBufferArr;
    }
}
