/*
 * Immutable holder of one temperature frame as ActiveDataParser.parseTotalTemp builds it: a start
 * time plus body, skin and ambient readings, with 0 for any reading the frame lacked. Its toString
 * is the text MeasureManager logs.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * One real-time frame of body, skin and ambient temperature (0.1 °C) from the watch.
 */
public class TempFrameData {
    private final long startTime;
    private final int bodyTemperature;
    private final int skinTemperature;
    private final int ambientTemperature;

    public TempFrameData(long startTime, int bodyTemperature, int skinTemperature, int ambientTemperature) {
        this.startTime = startTime;
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
    }

    @Override
    public String toString() {
        return "TempFrameData{startTime=" + startTime + ", body=" + bodyTemperature + ", skin="
                + skinTemperature + ", ambient=" + ambientTemperature + '}';
    }
}
