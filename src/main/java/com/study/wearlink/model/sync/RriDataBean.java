package com.study.wearlink.model.sync;

import com.study.wearlink.util.DataTools;

import java.util.List;

/**
 * RR intervals (ms) and their quality from the watch; the arrays are JSON text read into lists by the
 * constructor.
 */
public class RriDataBean {
    private int rriDataLen;
    private String rriDataArrStr;
    private String sqiResultArrStr;
    private long startTimeStamp;
    private int dataType;
    private List<Integer> rriDataArr;
    private List<Integer> sqiResultArr;

    public RriDataBean(int rriDataLen, String rriDataArrStr, String sqiResultArrStr, long startTimeStamp, int dataType) {
        this.rriDataLen = rriDataLen;
        this.rriDataArrStr = rriDataArrStr;
        this.sqiResultArrStr = sqiResultArrStr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.rriDataArr = DataTools.toList(rriDataArrStr, Integer.class);
        this.sqiResultArr = DataTools.toList(sqiResultArrStr, Integer.class);
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public String getRriDataArrStr() {
        return rriDataArrStr;
    }

    public String getSqiResultArrStr() {
        return sqiResultArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /** The start time under the name the algorithm input uses. */
    public long getStartRriTimeStamp() {
        return startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }
}
