/*
 * Buffers a run of respiration-rate values as a float list, together with an integer confidence
 * list, a stated length and the run's start timestamp. The constructor stores all four values, and
 * the accessors read or replace them without checks.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespRespRateBufferBean {
    /**
     * The length is set independently of both lists. Nothing checks it against their sizes or
     * keeps the two lists the same length.
     */
    private int respRateDataLen;
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    private long startTimeStamp;

    public RespRespRateBufferBean(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
