package com.huawei.hiresearch.common.model.metadata.schemas.units;

/** Stand-in for the HiResearch SDK's temperature unit (not served): degrees Celsius. */
public enum TemperatureUnit {
    C_OF_TEMPERATURE
}
