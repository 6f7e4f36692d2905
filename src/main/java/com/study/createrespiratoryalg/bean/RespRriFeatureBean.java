/*
 * Holds one block of rri features as a float list with its count and start timestamp, the same
 * shape as the other feature beans that RespPhysiFeatureBean keeps in lists.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespRriFeatureBean {
    /**
     * The count is stored as passed. Replacing the list through setRriFeatureArr does not update
     * it.
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> rriFeatureArr;

    public RespRriFeatureBean(int featureCnt, long startTimeStamp, List<Float> rriFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public List<Float> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public void setRriFeatureArr(List<Float> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
