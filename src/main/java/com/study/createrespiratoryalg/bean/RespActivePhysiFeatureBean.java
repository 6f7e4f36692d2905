/*
 * Groups the four per-signal feature beans, SpO2, RRI, respiratory rate and temperature, that
 * RespAppOutputActive exposes as respFeature. Each is held by reference with its own getter and
 * setter, and any of them may be null since nothing checks.
 */
package com.study.createrespiratoryalg.bean;

/**
 * 启动态-生理特征的结构体
 */
public class RespActivePhysiFeatureBean {
    private RespSpo2FeatureBean spo2Feature;

    private RespRriFeatureBean rriFeature;

    private RespRespRateFeatureBean respRateFeature;

    private RespTemperatureFeatureBean tempFeature;

    /**
     * The four feature types differ, so a swapped argument fails to compile rather than mixing
     * signals.
     */
    public RespActivePhysiFeatureBean(RespSpo2FeatureBean spo2Feature, RespRriFeatureBean rriFeature,
            RespRespRateFeatureBean respRateFeature, RespTemperatureFeatureBean tempFeature) {
        this.spo2Feature = spo2Feature;
        this.rriFeature = rriFeature;
        this.respRateFeature = respRateFeature;
        this.tempFeature = tempFeature;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this bean.
     */
    public RespRespRateFeatureBean getRespRateFeature() {
        return respRateFeature;
    }

    public RespRriFeatureBean getRriFeature() {
        return rriFeature;
    }

    public RespSpo2FeatureBean getSpo2Feature() {
        return spo2Feature;
    }

    public RespTemperatureFeatureBean getTempFeature() {
        return tempFeature;
    }

    public void setRespRateFeature(RespRespRateFeatureBean respRateFeature) {
        this.respRateFeature = respRateFeature;
    }

    public void setRriFeature(RespRriFeatureBean rriFeature) {
        this.rriFeature = rriFeature;
    }

    public void setSpo2Feature(RespSpo2FeatureBean spo2Feature) {
        this.spo2Feature = spo2Feature;
    }

    public void setTempFeature(RespTemperatureFeatureBean tempFeature) {
        this.tempFeature = tempFeature;
    }
}
