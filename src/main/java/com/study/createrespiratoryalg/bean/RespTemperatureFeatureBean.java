/*
 * Holds one block of temperature features as a float list with its count and start timestamp.
 * RespPhysiFeatureBean keeps a list of these as tempFeatureArr.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

public class RespTemperatureFeatureBean {
    /**
     * The count is never derived from temperatureFeatureArr. After setTemperatureFeatureArr it
     * keeps its old value unless setFeatureCnt is also called.
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> temperatureFeatureArr;

    public RespTemperatureFeatureBean(int featureCnt, long startTimeStamp, List<Float> temperatureFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.temperatureFeatureArr = temperatureFeatureArr;
    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getTemperatureFeatureArr() {
        return temperatureFeatureArr;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setTemperatureFeatureArr(List<Float> temperatureFeatureArr) {
        this.temperatureFeatureArr = temperatureFeatureArr;
    }
}
