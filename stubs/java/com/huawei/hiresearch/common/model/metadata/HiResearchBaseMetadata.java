package com.huawei.hiresearch.common.model.metadata;

/** Stand-in for the HiResearch SDK's metadata base (not served): the record time and unique id of an upload. */
public abstract class HiResearchBaseMetadata {
    private long recordtime;
    private String uniqueid;

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
