package com.huawei.hiresearch.sensor.config;

/** Stand-in for the HiResearch SDK's sensor settings (not served); the stand-in has no sensor, so the interval is not used. */
public class SensorConfig {
    public SensorConfig(int interval) {
    }
}
