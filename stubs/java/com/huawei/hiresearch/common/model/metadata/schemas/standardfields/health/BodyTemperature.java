package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/** Stand-in for the HiResearch SDK's body temperature (not served): where, the body value, ambient and skin values. */
public class BodyTemperature {
    private final BodyLocation bodyLocation;
    private final TemperatureUnitValue bodyTemperature;
    private final TemperatureUnitValue ambientTemperature;
    private final TemperatureUnitValue skinTemperature;

    private BodyTemperature(Builder builder) {
        bodyLocation = builder.bodyLocation;
        bodyTemperature = builder.bodyTemperature;
        ambientTemperature = builder.ambientTemperature;
        skinTemperature = builder.skinTemperature;
    }

    public static class Builder {
        private final BodyLocation bodyLocation;
        private final TemperatureUnitValue bodyTemperature;
        private TemperatureUnitValue ambientTemperature;
        private TemperatureUnitValue skinTemperature;

        public Builder(BodyLocation bodyLocation, TemperatureUnitValue bodyTemperature) {
            this.bodyLocation = bodyLocation;
            this.bodyTemperature = bodyTemperature;
        }

        public Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        public Builder setSkinTemperature(TemperatureUnitValue skinTemperature) {
            this.skinTemperature = skinTemperature;
            return this;
        }

        public BodyTemperature build() {
            return new BodyTemperature(this);
        }
    }
}
