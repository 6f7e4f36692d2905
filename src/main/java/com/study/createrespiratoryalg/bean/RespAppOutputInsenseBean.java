/*
 * Holds one respiratory assessment result as a mutable value object. The constructor fills all ten
 * fields in one call, and each getter or setter reads or replaces a single field, with no checks
 * and no derived values. The feature detail is a reference to a RespPhysiFeatureBean, which groups
 * per-signal feature lists, so a result and its features form one object tree.
 */
package com.study.createrespiratoryalg.bean;

/**
 * 呼吸评估结果：
 * <p>
 * startTimestamp：呼吸评估报告的开始时间
 * endTimestamp：呼吸评估报告的结束时间
 * judgeThresh：呼吸评估的判断阈值
 * respRiskLevel：呼吸评估风险等级
 * showRespRiskLevel：显示的呼吸评估风险等级
 * adviceNumber:建议号
 * resultPhysiFeature：生理指标特征
 * physicInfectProb：基于生理指标计算的感染概率
 * physicURTIProb：基于生理指标计算的上呼吸道感染概率
 * physicPneuProb：基于生理指标计算的肺炎概率
 */
public class RespAppOutputInsenseBean {
    private long startTimestamp;
    private long endTimestamp;
    private float judgeThresh;
    private int respRiskLevel;
    private int showRespRiskLevel;
    private int adviceNumber;
    /**
     * The caller's object is stored as is, so later changes to that feature object show through
     * this result. Null is accepted, and the getter then returns null.
     */
    private RespPhysiFeatureBean resultPhysiFeature;

    private float physicInfectProb;
    private float physicURTIProb;
    /**
     * The three probabilities are independent floats. Nothing here keeps them in a range or ties
     * them to judgeThresh or the risk levels.
     */
    private float physicPneuProb;

    /**
     * Parameters follow the field order, with both timestamps first and the three probabilities
     * last. Nothing checks that startTimestamp is not after endTimestamp.
     */
    public RespAppOutputInsenseBean(long startTimestamp, long endTimestamp, float judgeThresh, int respRiskLevel, int showRespRiskLevel, int adviceNumber, RespPhysiFeatureBean resultPhysiFeature, float physicInfectProb, float physicURTIProb, float physicPneuProb) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.resultPhysiFeature = resultPhysiFeature;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public float getPhysicInfectProb() {
        return physicInfectProb;
    }

    public float getPhysicPneuProb() {
        return physicPneuProb;
    }

    public float getPhysicURTIProb() {
        return physicURTIProb;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public RespPhysiFeatureBean getResultPhysiFeature() {
        return resultPhysiFeature;
    }

    /**
     * The calculated and shown risk levels are separate fields, so they can differ. Setting one
     * never updates the other.
     */
    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public void setPhysicInfectProb(float physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public void setPhysicPneuProb(float physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }

    public void setPhysicURTIProb(float physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setResultPhysiFeature(RespPhysiFeatureBean resultPhysiFeature) {
        this.resultPhysiFeature = resultPhysiFeature;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
