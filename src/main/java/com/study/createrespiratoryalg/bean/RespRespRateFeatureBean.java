/*
 * Holds one block of respiration-rate features: a float list, its count and the block's start
 * timestamp. RespPhysiFeatureBean keeps a list of these.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespRespRateFeatureBean {
    /**
     * featureCnt is stored as given and never recomputed from the list. Replacing the list through
     * its setter leaves the count unchanged.
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> respRateFeatureArr;

    public RespRespRateFeatureBean(int featureCnt, long startTimeStamp, List<Float> respRateFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public void setRespRateFeatureArr(List<Float> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
