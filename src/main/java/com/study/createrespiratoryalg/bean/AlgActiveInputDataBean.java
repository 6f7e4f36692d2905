/*
 * Carries the inputs for the respiratory algorithm's start step: one buffer each of SpO2, RRI,
 * respiratory rate and temperature, a cough result, and prior outputs with a separate length. It
 * only stores references, with no checks or copying, so a caller that later mutates a passed list
 * or buffer changes what this object holds.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * 算法启动输入数据
 */
public class AlgActiveInputDataBean {
    /**
     * 输入的血氧buff
     */
    private RespSpo2DataBufferBean spo2Buffer;

    /**
     * 输入的Rri buff
     */
    private RespRriDataBufferBean rriBuffer;

    /**
     * 输入的呼吸率buff
     */
    private RespRespRateBufferBean respRateBuffer;

    /**
     * 输入的温度buff
     */
    private RespTemperatureBufferBean temperatureBuffer;

    /**
     * 输入的咳嗽结果buff
     */
    private RespCoughResOutputBean coughResultBuffer;

    /**
     * 历史预警等级长度
     */
    private int historyRiskLevelLen;

    /**
     * 输入历史输出信息
     */
    private List<RespHistoryInfoBean> historyInfo;

    /**
     * Arguments are stored as given and null is accepted for every object; historyRiskLevelLen is
     * not compared with historyInfo's size, so keeping the two in step is up to the caller.
     */
    public AlgActiveInputDataBean(RespSpo2DataBufferBean spo2Buffer, RespRriDataBufferBean rriBuffer,
            RespRespRateBufferBean respRateBuffer, RespTemperatureBufferBean temperatureBuffer,
            RespCoughResOutputBean coughResultBuffer, int historyRiskLevelLen, List<RespHistoryInfoBean> historyInfo) {
        this.spo2Buffer = spo2Buffer;
        this.rriBuffer = rriBuffer;
        this.respRateBuffer = respRateBuffer;
        this.temperatureBuffer = temperatureBuffer;
        this.coughResultBuffer = coughResultBuffer;
        this.historyRiskLevelLen = historyRiskLevelLen;
        this.historyInfo = historyInfo;
    }

    public RespCoughResOutputBean getCoughResultBuffer() {
        return coughResultBuffer;
    }

    /**
     * Returns the same list reference that was stored, not a copy.
     */
    public List<RespHistoryInfoBean> getHistoryInfo() {
        return historyInfo;
    }

    public int getHistoryRiskLevelLen() {
        return historyRiskLevelLen;
    }

    public RespRespRateBufferBean getRespRateBuffer() {
        return respRateBuffer;
    }

    public RespRriDataBufferBean getRriBuffer() {
        return rriBuffer;
    }

    public RespSpo2DataBufferBean getSpo2Buffer() {
        return spo2Buffer;
    }

    public RespTemperatureBufferBean getTemperatureBuffer() {
        return temperatureBuffer;
    }

    public void setCoughResultBuffer(RespCoughResOutputBean coughResultBuffer) {
        this.coughResultBuffer = coughResultBuffer;
    }

    /**
     * Replaces the historyInfo list, the one getHistoryInfo returns; historyRiskLevelLen keeps its
     * value until setHistoryRiskLevelLen is called.
     */
    public void setHistoryRiskLevel(List<RespHistoryInfoBean> historyInfo) {
        this.historyInfo = historyInfo;
    }

    public void setHistoryRiskLevelLen(int historyRiskLevelLen) {
        this.historyRiskLevelLen = historyRiskLevelLen;
    }

    public void setRespRateBuffer(RespRespRateBufferBean respRateBuffer) {
        this.respRateBuffer = respRateBuffer;
    }

    public void setRriBuffer(RespRriDataBufferBean rriBuffer) {
        this.rriBuffer = rriBuffer;
    }

    public void setSpo2Buffer(RespSpo2DataBufferBean spo2Buffer) {
        this.spo2Buffer = spo2Buffer;
    }

    public void setTemperatureBuffer(RespTemperatureBufferBean temperatureBuffer) {
        this.temperatureBuffer = temperatureBuffer;
    }
}
