/*
 * Research metadata record RespRateResult, version 1. It summarises one time frame as a count of
 * measurements, a list of JSON strings and three rate statistics, all set once by the constructor.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

import java.util.List;

/**
 * The breathing rate of one night: hourly ranges as JSON, and minimum, maximum and average.
 */
@HiResearchMetadata(name = "RespRateResult", version = "1")
public class HiRespRateResult extends HiResearchBaseMetadata {
    private TimeFrame timeFrame;
    /**
     * Taken from the caller, not counted from itemRespList.
     */
    private int measureNumber;
    private List<String> itemRespList;
    private double minResp;
    private double maxResp;
    private double aveResp;

    /**
     * minResp, maxResp and aveResp are three doubles in a row, so swapped arguments compile
     * without an error; keep the order.
     */
    public HiRespRateResult(TimeFrame timeFrame, int measureNumber, List<String> itemRespList, double minResp, double maxResp, double aveResp) {
        this.timeFrame = timeFrame;
        this.measureNumber = measureNumber;
        this.itemRespList = itemRespList;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
    }
}
