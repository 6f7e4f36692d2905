package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

/** Stand-in for the HiResearch SDK's length with its unit (not served). */
public class LengthUnitValue<U> {
    private final Number value;
    private final U unit;

    public LengthUnitValue(Number value, U unit) {
        this.value = value;
        this.unit = unit;
    }
}
