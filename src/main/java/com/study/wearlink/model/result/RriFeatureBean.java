package com.study.wearlink.model.result;

import java.util.List;

/**
 * The features the watch computed from its RR interval data over one period.
 */
public class RriFeatureBean {
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> rriFeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getRriFeatureArr() {
        return rriFeatureArr;
    }
}
