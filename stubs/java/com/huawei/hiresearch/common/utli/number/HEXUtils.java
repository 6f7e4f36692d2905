package com.huawei.hiresearch.common.utli.number;

/** Stand-in for the HiResearch SDK's hex helper (not served). */
public final class HEXUtils {
    private HEXUtils() {
    }

    /** Upper-case hex, two digits a byte; null gives "". */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
