/*
 * Research metadata record RespRateData, version 1: one block of breathing-rate samples paired
 * with confidence values. All fields are set once by the constructor.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * One block of breathing-rate samples from the watch with their confidences.
 */
@HiResearchMetadata(name = "RespRateData", version = "1")
public class HiRespRateData extends HiResearchBaseMetadata {
    /**
     * Supplied by the caller and not derived from the list sizes, so the caller must keep it
     * consistent with them.
     */
    private int respRateDataLen;
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    /**
     * Stored as passed in; its meaning is not defined here.
     */
    private int dataType;

    public HiRespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.dataType = dataType;
    }
}
