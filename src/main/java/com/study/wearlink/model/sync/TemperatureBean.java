/*
 * Holds one temperature reading in fields filled through setters. DataTools builds one per minute
 * of sport-watch points and sets only the body, skin or ambient pair, both timestamps and the data
 * type, so the other two pairs read 0.
 */
package com.study.wearlink.model.sync;

/**
 * Body, skin and ambient temperature (0.1 °C) with their confidences. The smart watch's file gives one
 * confidence for all three; a sport watch sends the three parts one after another.
 */
public class TemperatureBean {
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    /**
     * There is no setter for this shared confidence, so a bean built through the setters keeps it
     * at 0; the per-part confidences carry the value there instead.
     */
    private int confidence;
    private int bodyConfidence;
    private int skinConfidence;
    private int ambientConfidence;
    /**
     * DataTools sets this and startTimeStamp to the same first-point start time; they are separate
     * fields, so a writer must set both to keep them equal.
     */
    private long startTemperaTimeStamp;
    private long startTimeStamp;
    private int dataType;

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    /**
     * Each part setter touches only its own field; a second call for another part on the same bean
     * would combine parts, which DataTools never does since it makes a new bean each time.
     */
    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getBodyConfidence() {
        return bodyConfidence;
    }

    public void setBodyConfidence(int bodyConfidence) {
        this.bodyConfidence = bodyConfidence;
    }

    public int getSkinConfidence() {
        return skinConfidence;
    }

    public void setSkinConfidence(int skinConfidence) {
        this.skinConfidence = skinConfidence;
    }

    public int getAmbientConfidence() {
        return ambientConfidence;
    }

    public void setAmbientConfidence(int ambientConfidence) {
        this.ambientConfidence = ambientConfidence;
    }

    public long getStartTemperaTimeStamp() {
        return startTemperaTimeStamp;
    }

    public void setStartTemperaTimeStamp(long startTemperaTimeStamp) {
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
