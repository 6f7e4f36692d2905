/*
 * Holds one block of spo2 features as a float list with its count and start timestamp.
 * RespPhysiFeatureBean keeps a list of these beside its spo2FeatureLen.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespSpo2FeatureBean {
    /**
     * The count is set only through the constructor or its setter. It does not follow the size of
     * spo2FeatureArr when that list changes or is replaced.
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> spo2FeatureArr;

    public RespSpo2FeatureBean(int featureCnt, long startTimeStamp, List<Float> spo2FeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public void setSpo2FeatureArr(List<Float> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
