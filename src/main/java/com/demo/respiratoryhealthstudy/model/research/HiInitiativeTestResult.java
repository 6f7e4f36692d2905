/*
 * Holds one active respiratory measurement result as a metadata record: computed and displayed
 * risk levels, an advice number, body temperature, respiratory rate, app and device identifiers,
 * fused infection, upper-respiratory and pneumonia probabilities with their decision threshold, a
 * feature string and measurement timestamps. Values enter through the single all-field constructor
 * or the setters and leave through the getters. Nothing here validates, derives or links any field
 * to another.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

import java.util.List;

/**
 * The record's metadata name and version come from this annotation, not from the class name, so
 * renaming the class leaves them unchanged while editing either value changes how the record is
 * labelled.
 */
@HiResearchMetadata(name = "ActiveMeasureResult", version = "2")
public class HiInitiativeTestResult extends HiResearchBaseMetadata {


    /**
     * Risk level as given by the caller; it is stored apart from showRespRiskLevel and nothing
     * here keeps the two equal, so code reading one must not assume the other matches.
     */
    private RespiratoryRiskLevel respRiskLevel;
    //展示的呼吸风险
    private RespiratoryRiskLevel showRespRiskLevel;

    /**
     * No range is enforced; the value is whatever the constructor or setter received.
     */
    private int adviceNumber;

    //体温信息
    private BodyTemperature temperature;

    //呼吸频率
    private double respRate;

    //应用版本号
    private String appVersion;

    //测量设备名称
    private String deviceName;

    //测量设备版本号
    private String deviceVersion;

    //融合感染概率
    private double fusionInfectProb;

    //融合上呼吸道感染概率
    private double fusionURTIProb;

    //融合肺炎概率
    private double fusionPenuProb;

    //融合判别阈值
    private double fusionDecisionThreshold;

    //呼吸特征
    private String respFeature;

    //测量时间戳
    private List<Long> measureTimestamp;


    /**
     * Declaring this constructor means the class has no implicit no-argument constructor, so every
     * instance is built with all fourteen values in this order; the timestamp list is stored as
     * the same reference the caller passed, so later changes to that list show up here.
     */
    public HiInitiativeTestResult(RespiratoryRiskLevel respRiskLevel, RespiratoryRiskLevel showRespRiskLevel, int adviceNumber, BodyTemperature temperature, double respRate, String appVersion, String deviceName, String deviceVersion, double fusionInfectProb, double fusionURTIProb, double fusionPenuProb, double fusionDecisionThreshold, String respFeature, List<Long> measureTimestamp) {
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.temperature = temperature;
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
        this.measureTimestamp = measureTimestamp;
    }


    public int getAdviceNumber() {
        return adviceNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public double getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public double getFusionInfectProb() {
        return fusionInfectProb;
    }

    public double getFusionPenuProb() {
        return fusionPenuProb;
    }

    public double getFusionURTIProb() {
        return fusionURTIProb;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes timestamps alters this
     * record; it is null if null was passed in.
     */
    public List<Long> getMeasureTimestamp() {
        return measureTimestamp;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public double getRespRate() {
        return respRate;
    }

    /**
     * Returns the stored level as is, which may be null since neither the constructor nor the
     * setter checks it.
     */
    public RespiratoryRiskLevel getRespRiskLevel() {
        return respRiskLevel;
    }

    public RespiratoryRiskLevel getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public BodyTemperature getTemperature() {
        return temperature;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFusionDecisionThreshold(double fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public void setFusionInfectProb(double fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public void setFusionPenuProb(double fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public void setFusionURTIProb(double fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public void setMeasureTimestamp(List<Long> measureTimestamp) {
        this.measureTimestamp = measureTimestamp;
    }

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public void setRespRate(double respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(RespiratoryRiskLevel respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(RespiratoryRiskLevel showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setTemperature(BodyTemperature temperature) {
        this.temperature = temperature;
    }
}
