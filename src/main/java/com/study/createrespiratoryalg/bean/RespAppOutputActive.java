/*
 * Holds the app-facing result of one active algorithm run: the run start timestamp, a raw and a
 * displayed risk level, an advice number, current temperature and respiratory rate, three fused
 * probabilities with their decision threshold, and the analysed feature bean. Values are only
 * stored and returned; no field is derived from another here, so showRespRiskLevel is whatever the
 * producer passed, and no probability is compared with the threshold in this class.
 */
package com.study.createrespiratoryalg.bean;

/**
 * APP使用的输出信息
 */
public class RespAppOutputActive {
    /**
     * 本次算法运行时间的起始时间戳
     */
    private long startTimestamp;

    /**
     * 当前预警等级
     */
    private int respRiskLevel;

    /**
     * 当前显示预警等级
     */
    private int showRespRiskLevel;

    /**
     * 当前建议编号
     */
    private int adviceNumber;

    /**
     * 当前体温
     */
    private float currTemperature;

    /**
     * 当前呼吸率
     */
    private float currRespRate;

    /**
     * 感染综合概率
     */
    private float fusionInfectProb;

    /**
     * 综合概率
     */
    private float fusionURTIProb;

    /**
     * 综合概率
     */
    private float fusionPenuProb;

    /**
     * 综合概率决策阈值
     */
    private float fusionDecisionThreshold;

    /**
     * 原地分析结果
     */
    private RespActivePhysiFeatureBean respFeature;

    /**
     * After the three ints come six floats in a row: currTemperature, currRespRate,
     * fusionInfectProb, fusionURTIProb, fusionPenuProb and fusionDecisionThreshold. Swapping any
     * two still compiles, so keep this order at call sites.
     */
    public RespAppOutputActive(long startTimestamp, int respRiskLevel, int showRespRiskLevel, int adviceNumber,
            float currTemperature, float currRespRate, float fusionInfectProb, float fusionURTIProb,
            float fusionPenuProb, float fusionDecisionThreshold, RespActivePhysiFeatureBean respFeature) {
        this.startTimestamp = startTimestamp;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.currTemperature = currTemperature;
        this.currRespRate = currRespRate;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public float getCurrRespRate() {
        return currRespRate;
    }

    public float getCurrTemperature() {
        return currTemperature;
    }

    /**
     * Returned as stored; callers that decide a risk from the probabilities must apply this
     * threshold themselves.
     */
    public float getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public float getFusionInfectProb() {
        return fusionInfectProb;
    }

    public float getFusionPenuProb() {
        return fusionPenuProb;
    }

    public float getFusionURTIProb() {
        return fusionURTIProb;
    }

    public RespActivePhysiFeatureBean getRespFeature() {
        return respFeature;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    /**
     * Separate from getRespRiskLevel; the two can differ because both come straight from the
     * constructor or setters.
     */
    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    /**
     * The timestamp unit is set by whoever builds this bean; nothing here converts it.
     */
    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setCurrRespRate(float currRespRate) {
        this.currRespRate = currRespRate;
    }

    public void setCurrTemperature(float currTemperature) {
        this.currTemperature = currTemperature;
    }

    public void setFusionDecisionThreshold(float fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public void setFusionInfectProb(float fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public void setFusionPenuProb(float fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public void setFusionURTIProb(float fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    /**
     * Replaces the feature bean reference; the old one is not copied or cleared.
     */
    public void setRespFeature(RespActivePhysiFeatureBean respFeature) {
        this.respFeature = respFeature;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
