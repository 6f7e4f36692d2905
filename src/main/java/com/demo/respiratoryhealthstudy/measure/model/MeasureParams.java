/*
 * Holds the watch's name, software version and whether it is a smart watch, and moves them between
 * screens as one Serializable extra under a fixed key.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The watch an active measurement runs with, handed from screen to screen in the intent.
 */
public class MeasureParams implements Serializable {
    private static final String KEY_MEASURE_PARAMS = "measure_params";
    private final String deviceName;
    private final String deviceVersion;
    private final boolean smartDevice;

    public MeasureParams(String deviceName, String deviceVersion, boolean smartDevice) {
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.smartDevice = smartDevice;
    }

    public static void boxing(Intent intent, MeasureParams params) {
        intent.putExtra(KEY_MEASURE_PARAMS, params);
    }

    /**
     * Returns null when the intent carries no extra under this key.
     */
    public static MeasureParams unboxing(Intent intent) {
        return (MeasureParams) intent.getSerializableExtra(KEY_MEASURE_PARAMS);
    }

    /** True when there are params naming a watch. */
    public static boolean notNull(MeasureParams params) {
        // TextUtils.isEmpty treats a null name as empty, so params built with a null or empty
        // device name give false, as does a null params object.
        return params != null && !TextUtils.isEmpty(params.deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public boolean isSmartDevice() {
        return smartDevice;
    }
}
