package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

/** Stand-in for the HiResearch SDK's mass with its unit (not served). */
public class MassUnitValue<U> {
    private final Number value;
    private final U unit;

    public MassUnitValue(Number value, U unit) {
        this.value = value;
        this.unit = unit;
    }
}
