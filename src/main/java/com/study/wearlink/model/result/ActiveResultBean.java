/*
 * Holds one result record as plain mutable fields. The fields cover an error code, risk levels,
 * readings such as temperature and respiration rate, three fused probabilities with a decision
 * threshold, a feature string, and a separate timestamp for each input source. Each field has a
 * plain getter and setter with no validation or cross-field checks, and toString prints every
 * field for logging.
 */
package com.study.wearlink.model.result;

public class ActiveResultBean {

    /**
     * No field is initialised here, so a fresh bean reads 0, 0L, 0.0f or null until a setter runs.
     * Callers cannot tell an unset value from a real zero.
     */
    private int errorCode;
    private long timestamp;
    private int respRiskLevel;

    /**
     * Kept apart from respRiskLevel. No code here derives one from the other, so each must be set
     * on its own.
     */
    private int showRespRiskLevel;
    private float temperature;
    private float respRate;

    /**
     * A plain int with no range check, so any value, negative included, is kept.
     */
    private int adviceNumber;

    /**
     * The three probabilities and the threshold are stored as given. Nothing here compares a
     * probability with the threshold or checks a 0 to 1 range.
     */
    private float fusionInfectProb;
    private float fusionURTIProb;
    private float fusionPenuProb;
    private float fusionDecisionThreshold;
    /**
     * The only reference-typed field, so it alone can be null. toString then prints
     * respFeature='null', with the quotes.
     */
    private String respFeature;
    /**
     * These per-source timestamps sit beside the overall timestamp, and no ordering is enforced
     * between them.
     */
    private long    audioTimestamp;
    private long    rriTimestamp;
    private long    respTimestamp;
    private long    temperatureTimestamp;
    private long    spo2Timestamp;

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public long getAudioTimestamp() {
        return audioTimestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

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

    public String getRespFeature() {
        return respFeature;
    }

    public float getRespRate() {
        return respRate;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public long getRespTimestamp() {
        return respTimestamp;
    }

    public long getRriTimestamp() {
        return rriTimestamp;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public long getSpo2Timestamp() {
        return spo2Timestamp;
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTemperatureTimestamp() {
        return temperatureTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public void setAudioTimestamp(long audioTimestamp) {
        this.audioTimestamp = audioTimestamp;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public void setRespTimestamp(long respTimestamp) {
        this.respTimestamp = respTimestamp;
    }

    public void setRriTimestamp(long rriTimestamp) {
        this.rriTimestamp = rriTimestamp;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public void setSpo2Timestamp(long spo2Timestamp) {
        this.spo2Timestamp = spo2Timestamp;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureTimestamp(long temperatureTimestamp) {
        this.temperatureTimestamp = temperatureTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations; for example, adviceNumber
        // comes right after respRiskLevel. A default bean prints errorCode=0, timestamp=0,
        // respRiskLevel=0, adviceNumber=0, temperature=0.0 and so on.
        return "ActiveResultBean{" +
                "errorCode=" + errorCode +
                ", timestamp=" + timestamp +
                ", respRiskLevel=" + respRiskLevel +
                ", adviceNumber=" + adviceNumber +
                ", temperature=" + temperature +
                ", respRate=" + respRate +
                ", showRespRiskLevel=" + showRespRiskLevel +
                ", fusionInfectProb=" + fusionInfectProb +
                ", fusionURTIProb=" + fusionURTIProb +
                ", fusionPenuProb=" + fusionPenuProb +
                ", fusionDecisionThreshold=" + fusionDecisionThreshold +
                ", respFeature='" + respFeature + '\'' +
                ", audioTimestamp=" + audioTimestamp +
                ", rriTimestamp=" + rriTimestamp +
                ", respTimestamp=" + respTimestamp +
                ", temperatureTimestamp=" + temperatureTimestamp +
                ", spo2Timestamp=" + spo2Timestamp +
                '}';
    }
}
