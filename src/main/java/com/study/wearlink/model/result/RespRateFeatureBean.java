package com.study.wearlink.model.result;

import java.util.List;

/**
 * The features the watch computed from its breathing rate data over one period.
 */
public class RespRateFeatureBean {
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> respRateFeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }
}
