package com.huawei.hiresearch.common.model.metadata.schemas.units;

/** Stand-in for the HiResearch SDK's length unit (not served). */
public enum LengthUnit {
    CENTIMETER
}
