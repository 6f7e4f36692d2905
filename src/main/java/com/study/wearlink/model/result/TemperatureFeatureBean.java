package com.study.wearlink.model.result;

import java.util.List;

/**
 * The features the watch computed from its temperature data over one period.
 */
public class TemperatureFeatureBean {
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> temperatureFeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getTemperatureFeatureArr() {
        return temperatureFeatureArr;
    }
}
