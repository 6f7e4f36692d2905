package com.study.wearlink.model.result;

import java.util.List;

/**
 * The features the watch computed from its blood oxygen data over one period.
 */
public class Spo2FeatureBean {
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> spo2FeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }
}
