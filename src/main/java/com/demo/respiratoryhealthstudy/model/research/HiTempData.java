/*
 * Research metadata record TemperatureData, version 1: one BodyTemperature value and a data type,
 * both stored as passed in.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;

/**
 * One temperature reading from the watch.
 */
@HiResearchMetadata(name = "TemperatureData", version = "1")
public class HiTempData extends HiResearchBaseMetadata {
    private BodyTemperature temperature;
    /**
     * An integer whose meaning is left to the caller.
     */
    private int dataType;

    public HiTempData(BodyTemperature temperature, int dataType) {
        this.temperature = temperature;
        this.dataType = dataType;
    }
}
