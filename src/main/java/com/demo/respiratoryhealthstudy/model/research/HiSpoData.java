/*
 * Research metadata record Spo2Data, version 1: one block of blood oxygen samples with a signal
 * quality list, stored as passed in.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * One block of blood oxygen samples from the watch with their signal quality.
 */
@HiResearchMetadata(name = "Spo2Data", version = "1")
public class HiSpoData extends HiResearchBaseMetadata {
    /**
     * Taken from the caller rather than counted from the lists, so it must match them.
     */
    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private int dataType;

    public HiSpoData(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, int dataType) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.dataType = dataType;
    }
}
