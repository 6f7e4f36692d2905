package com.demo.respiratoryhealthstudy.link.helper;

import com.demo.respiratoryhealthstudy.wear.helper.DeviceVersionChecker;

/**
 * The version check of a newly linked watch; true means its software is too old for the study.
 */
public final class SmartWatchVersionChecker {
    private SmartWatchVersionChecker() {
    }

    public static boolean checkSmartWatch(String deviceName, String version) {
        return DeviceVersionChecker.isSmartWatchVersionLow(deviceName, version);
    }

    public static boolean checkWatch(String deviceName, String version) {
        return DeviceVersionChecker.isSportWatchVersionLow(deviceName, version);
    }

    /** The lowest software version the watch needs. */
    public static String getErrorVersion(String deviceName) {
        return DeviceVersionChecker.getMinVersion(deviceName);
    }
}
