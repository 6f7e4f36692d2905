package com.study.wearlink;

import com.study.tlvlibrary.HEXUtils;

import java.util.Arrays;

/**
 * The frames exchanged with the watch app: one type byte, one length byte, then that many value bytes.
 */
public final class HiWearParams {
    private HiWearParams() {
    }

    /**
     * A frame of the given type whose value is the hex fields one after another, e.g. tag 0x9A and
     * "00000001" give 9A 04 00 00 00 01.
     */
    public static byte[] getTlvSendData(int tag, String... hexFields) {
        StringBuilder value = new StringBuilder();
        for (String field : hexFields) {
            value.append(field);
        }
        return HEXUtils.hexToBytes(HEXUtils.intToHex(tag) + HEXUtils.getTotalLengthHex(value.length() / 2) + value);
    }

    /**
     * The first whole frame of the received bytes, or null when they hold none.
     */
    public static byte[] splitReceiveData(byte[] data) {
        if (data == null || data.length < 2 || data.length < 2 + (data[1] & 0xFF)) {
            return null;
        }
        return Arrays.copyOf(data, 2 + (data[1] & 0xFF));
    }

    /**
     * The value of a frame read as a big-endian number, e.g. 7F 04 00 04 93 E0 gives 300000.
     */
    public static int getValueByHex(byte[] frame) {
        long value = 0;
        for (int i = 2; i < frame.length; i++) {
            value = value << 8 | (frame[i] & 0xFF);
        }
        return (int) value;
    }
}
