/*
 * A value holder for one period's risk result, read only through getters. clone returns a
 * field-by-field copy, and since every field is a primitive, changing the copy never affects the
 * original.
 */
package com.study.wearlink.model.result;

/**
 * A risk result the smart watch computed over one period, as its result file holds it.
 */
public class AlgorithmResultBean implements Cloneable {
    private long startTime;
    private long endTime;
    private float judgeThresh;
    private int respRiskLevel;
    private int showRespRiskLevel;
    private int adviceNumber;
    private float physicInfectProb;
    private float physicURTIProb;
    private float physicPneuProb;

    @Override
    public AlgorithmResultBean clone() {
        // super.clone cannot throw here because the class implements Cloneable. The catch only
        // turns the checked exception into an AssertionError.
        try {
            return (AlgorithmResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public float getPhysicInfectProb() {
        return physicInfectProb;
    }

    public float getPhysicURTIProb() {
        return physicURTIProb;
    }

    public float getPhysicPneuProb() {
        return physicPneuProb;
    }
}
