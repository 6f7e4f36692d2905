/*
 * Research metadata record CycleMeasureResult, version 1, holding the outcome of one measurement.
 * It carries the time frame and a threshold, two risk levels and an advice number. It also records
 * the app and device the result came from, plus three probabilities. Every field is set once by
 * the constructor and the class has no getters.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

/**
 * The risk result of one cycle measurement over its time frame.
 */
@HiResearchMetadata(name = "CycleMeasureResult", version = "1")
public class HiAlgorithmResult extends HiResearchBaseMetadata {
    private TimeFrame timeFrame;
    /**
     * Threshold stored with the result; nothing in this class compares against it.
     */
    private float judgeThresh;
    private RespiratoryRiskLevel respRiskLevel;
    /**
     * Set independently of respRiskLevel, so the two values may differ.
     */
    private RespiratoryRiskLevel showRespRiskLevel;
    private int adviceNumber;
    private String appVersion;
    private String deviceName;
    private String deviceVersion;
    private double physicInfectProb;
    private double physicURTIProb;
    private double physicPneuProb;

    /**
     * All eleven values are positional. The three Strings next to each other and the three doubles
     * at the end compile just as well when swapped, so callers must keep this order.
     */
    public HiAlgorithmResult(TimeFrame timeFrame, float judgeThresh, RespiratoryRiskLevel respRiskLevel, RespiratoryRiskLevel showRespRiskLevel, int adviceNumber, String appVersion, String deviceName, String deviceVersion, double physicInfectProb, double physicURTIProb, double physicPneuProb) {
        this.timeFrame = timeFrame;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }
}
