package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

/** Stand-in for the HiResearch SDK's time span (not served), epoch ms. */
public class TimeFrame {
    private final long startTime;
    private final long endTime;

    public TimeFrame(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
