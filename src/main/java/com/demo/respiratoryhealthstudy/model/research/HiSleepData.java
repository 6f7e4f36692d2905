/*
 * Research metadata record SleepData, version 1: one sleep period with its time frame, an end type
 * and an index, all as passed in.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

/**
 * One sleep state period from the watch.
 */
@HiResearchMetadata(name = "SleepData", version = "1")
public class HiSleepData extends HiResearchBaseMetadata {
    private TimeFrame timeFrame;
    /**
     * Stored as given; this class does not interpret it.
     */
    private int endType;
    private int index;

    public HiSleepData(TimeFrame timeFrame, int endType, int index) {
        this.timeFrame = timeFrame;
        this.endType = endType;
        this.index = index;
    }
}
