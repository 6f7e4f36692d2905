/*
 * Holds a single temperature reading rather than a list. Body, skin and ambient temperatures are
 * ints, with one confidence value and the reading's start timestamp. The constructor takes them in
 * that order, and the accessors read or replace one field each.
 */
package com.study.createrespiratoryalg.bean;

public class RespTemperatureBufferBean {
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private int confidence;
    private long startTimeStamp;

    /**
     * Four of the five parameters are int, so passing body, skin, ambient and confidence in the
     * wrong order still compiles. Callers must keep to the order shown.
     */
    public RespTemperatureBufferBean(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, long startTimeStamp) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
