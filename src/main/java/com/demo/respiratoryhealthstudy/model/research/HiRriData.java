/*
 * Research metadata record RriData, version 1: one block of RR intervals with a signal quality
 * list. All values are stored as passed in.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * One block of RR intervals from the watch with their signal quality.
 */
@HiResearchMetadata(name = "RriData", version = "1")
public class HiRriData extends HiResearchBaseMetadata {
    /**
     * Taken from the caller, so it must match the list sizes passed alongside it.
     */
    private int rriDataLen;
    private List<Integer> sqiResultArr;
    private List<Integer> rriDataArr;
    private int dataType;

    public HiRriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, int dataType) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.dataType = dataType;
    }
}
