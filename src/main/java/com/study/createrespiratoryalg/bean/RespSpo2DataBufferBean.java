/*
 * Buffers integer spo2 samples beside an integer sqi list, a stated length and a start timestamp.
 * It uses the same field and parameter order as RespRriDataBufferBean: length, sqi list, data
 * list, start timestamp.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespSpo2DataBufferBean {
    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private long startTimeStamp;

    /**
     * Both lists are List<Integer>, so swapping the sqi and data arguments still compiles. Both
     * are kept by reference, and the length is not checked against either list.
     */
    public RespSpo2DataBufferBean(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startTimeStamp) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
