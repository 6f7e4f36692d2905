package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

/** Stand-in for the HiResearch SDK's temperature with its unit (not served). */
public class TemperatureUnitValue {
    private final double value;
    private final TemperatureUnit unit;

    public TemperatureUnitValue(double value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
