package com.huawei.hiresearch.common.model.metadata.schemas.units;

/** Stand-in for the HiResearch SDK's mass unit (not served). */
public enum MassUnit {
    KILOGRAM
}
