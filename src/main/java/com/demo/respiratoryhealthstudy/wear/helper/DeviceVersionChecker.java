package com.demo.respiratoryhealthstudy.wear.helper;

import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;

/**
 * Checks a watch's software version against the lowest one the study supports for its family: smart
 * watches (which measure themselves) need a newer software than sport watches. Versions compare part
 * by part, by the leading digits of each part, e.g. "2.0.0.120(C00)" is above "2.0.0.0".
 */
public final class DeviceVersionChecker {
    private static final String SMART_WATCH_MIN_VERSION = "2.0.0.0";
    private static final String SPORT_WATCH_MIN_VERSION = "1.0.0.0";

    private DeviceVersionChecker() {
    }

    public static boolean isSmartWatchVersionLow(String deviceName, String version) {
        return isLow(version, getMinVersion(deviceName));
    }

    public static boolean isSportWatchVersionLow(String deviceName, String version) {
        return isLow(version, getMinVersion(deviceName));
    }

    /** The lowest supported software version for the watch's family. */
    public static String getMinVersion(String deviceName) {
        return WatchHelper.getInstance().isSmartWatch(deviceName) ? SMART_WATCH_MIN_VERSION : SPORT_WATCH_MIN_VERSION;
    }

    /** An unknown (empty) version counts as low. */
    private static boolean isLow(String version, String minVersion) {
        if (version == null || version.isEmpty()) {
            return true;
        }
        String[] parts = version.split("\\.");
        String[] minParts = minVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, minParts.length); i++) {
            long part = i < parts.length ? leadingNumber(parts[i]) : 0;
            long minPart = i < minParts.length ? leadingNumber(minParts[i]) : 0;
            if (part != minPart) {
                return part < minPart;
            }
        }
        return false;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
