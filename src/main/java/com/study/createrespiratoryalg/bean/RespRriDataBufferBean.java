/*
 * Buffers rri samples as integers next to an integer sqi result list, a stated length and the
 * buffer's start timestamp. The constructor sets all four fields, and the accessors work on one
 * field at a time.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespRriDataBufferBean {
    /**
     * The length, the data list and the sqi list are separate values, and nothing here checks that
     * they agree. Both lists are shared by reference with the caller.
     */
    private int rriDataLen;
    private List<Integer> sqiResultArr;
    private List<Integer> rriDataArr;
    private long startTimeStamp;

    public RespRriDataBufferBean(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, long startTimeStamp) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
