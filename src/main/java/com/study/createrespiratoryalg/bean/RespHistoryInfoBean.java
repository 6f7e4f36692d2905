/*
 * Holds one past respiratory assessment record. Java supplies a no-argument constructor because
 * none is declared, and each field is then filled through its setter.
 */
package com.study.createrespiratoryalg.bean;

/**
 * 历史呼吸评估结果
 */
public class RespHistoryInfoBean {
    private long startTimestamp;
    private int dispRiskLevel;
    private int calRiskLevel;
    /**
     * This is a boxed Float, so unlike the int fields it stays null until set. Unboxing a null
     * getPneuProb() result into a float throws a NullPointerException.
     */
    private Float pneuProb;
    private int respType;

    public int getCalRiskLevel() {
        return calRiskLevel;
    }

    public int getDispRiskLevel() {
        return dispRiskLevel;
    }

    public Float getPneuProb() {
        return pneuProb;
    }

    public int getRespType() {
        return respType;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setCalRiskLevel(int calRiskLevel) {
        this.calRiskLevel = calRiskLevel;
    }

    public void setDispRiskLevel(int dispRiskLevel) {
        this.dispRiskLevel = dispRiskLevel;
    }

    public void setPneuProb(Float pneuProb) {
        this.pneuProb = pneuProb;
    }

    public void setRespType(int respType) {
        this.respType = respType;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
