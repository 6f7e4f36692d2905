package com.study.wearlink.model.sync;

import com.study.wearlink.util.DataTools;

import java.util.List;

/**
 * Blood oxygen values (%) and their quality from the watch; the arrays are JSON text read into lists
 * by the constructor.
 */
public class Spo2DataBean {
    private int spo2DataLen;
    private String spo2DataArrStr;
    private String spo2SqiArrStr;
    private long startTimeStamp;
    private int dataType;
    private List<Integer> spo2DataArr;
    private List<Integer> spo2SqiArr;

    public Spo2DataBean(int spo2DataLen, String spo2DataArrStr, String spo2SqiArrStr, long startTimeStamp, int dataType) {
        this.spo2DataLen = spo2DataLen;
        this.spo2DataArrStr = spo2DataArrStr;
        this.spo2SqiArrStr = spo2SqiArrStr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.spo2DataArr = DataTools.toList(spo2DataArrStr, Integer.class);
        this.spo2SqiArr = DataTools.toList(spo2SqiArrStr, Integer.class);
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public String getSpo2DataArrStr() {
        return spo2DataArrStr;
    }

    public String getSpo2SqiArrStr() {
        return spo2SqiArrStr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /** The start time under the name the algorithm input uses. */
    public long getStartSpo2TimeStamp() {
        return startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }
}
