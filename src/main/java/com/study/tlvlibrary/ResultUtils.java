package com.study.tlvlibrary;

/**
 * ResultUtils
 */
public class ResultUtils {
    private ResultUtils() {
    }

    /**
     * commonFunc: hands the value back as it is.
     *
     * @param value value
     * @param <T> type of the value
     * @return the same value
     */
    public static <T> T commonFunc(T value) {
        return value;
    }
}
