package com.study.wearlink.model.sync;

import com.study.wearlink.util.DataTools;

import java.util.List;

/**
 * Breathing rates from the watch, as the watch sends them: the arrays are JSON text such as
 * "[16.5,17.0]", which the constructor reads into lists.
 */
public class RespRateBean {
    private int respRateDataLen;
    private String respRateDataArrStr;
    private String confidenceArrStr;
    private long startTimeStamp;
    private int dataType;
    private List<Float> respRateDataArr;
    private List<Integer> confidenceArr;

    public RespRateBean(int respRateDataLen, String respRateDataArrStr, String confidenceArrStr,
                        long startTimeStamp, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.respRateDataArrStr = respRateDataArrStr;
        this.confidenceArrStr = confidenceArrStr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.respRateDataArr = DataTools.toList(respRateDataArrStr, Float.class);
        this.confidenceArr = DataTools.toList(confidenceArrStr, Integer.class);
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public String getRespRateDataArrStr() {
        return respRateDataArrStr;
    }

    public String getConfidenceArrStr() {
        return confidenceArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /** The start time under the name the algorithm input uses. */
    public long getStartRespRateTimeStamp() {
        return startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }
}
