package com.study.tlvlibrary;

import android.text.TextUtils;

/**
 * Lenient string-to-number helpers that return a default or -1 instead of throwing on bad input.
 */
public class CommonUtil {
    /**
     * the default value
     */
    public static final int DEFAULT_SIZE_VALUE = 16;

    /**
     * convert 16
     */
    public static final int CONVERT_RADIX_16 = 16;

    /**
     *  index invalid
     */
    public static final int INDEX_INVALID = -1;

    /**
     *  INVALID_NUMBER_TYPE
     */
    public static final int INVALID_NUMBER_TYPE = -1;

    private static final String TAG = "CommonUtil";

    /**
     * getFloat
     *
     * @param value String
     * @param defResult default result
     * @return float
     */
    public static float getFloat(String value, float defResult) {
        // Null and empty input skip parsing; blank but non-empty input reaches Float.parseFloat
        // after trimming and falls back to defResult.
        if (TextUtils.isEmpty(value)) {
            return defResult;
        }

        return parseFloat(value.trim(), defResult, false);
    }


    /**
     * getInteger
     *
     * @param value String
     * @return Integer
     */
    public static int getInteger(String value) {
        // With no default, unparseable input yields 0.
        return getInteger(value, 0);
    }

    private static float parseFloat(String value, float defResult, boolean isInt) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException error) {
            return defResult;
        }
    }

    /**
     * parseIntByRadix
     *
     * @param value String
     * @return int
     */
    public static int parseIntByRadix(String value) {
        // Defaults to radix 16, so "a" gives 10 and "10" gives 16.
        return parseIntByRadix(value, DEFAULT_SIZE_VALUE);
    }

    /**
     * parseLongByRadix
     *
     * @param value String
     * @return long
     */
    public static long parseLongByRadix(String value) {
        // Always hex. Null or unparseable input returns -1, which cannot be told apart from a
        // parsed "-1".
        long tag = -1;
        try {
            tag = Long.parseLong(value, CONVERT_RADIX_16);
        } catch (NumberFormatException error) {
            //do nothing
        }
        return tag;
    }

    /**
     * getInteger
     *
     * @param value String
     * @param defIntResult default result
     * @return Integer
     */
    public static int getInteger(String value, int defIntResult) {
        if (TextUtils.isEmpty(value)) {
            return defIntResult;
        }

        String trimValue = value.trim();
        int returnError;
        try {
            returnError = Integer.parseInt(trimValue);
        } catch (NumberFormatException error) {
            // A non-integer such as "3.7" is parsed as a float and truncated to 3; if that also
            // fails, defIntResult is returned.
            returnError = (int) parseFloat(trimValue, defIntResult, true);
        }
        return returnError;
    }

    /**
     * parseIntByRadix
     *
     * @param value String
     * @param radix int
     * @return int
     */
    public static int parseIntByRadix(String value, int radix) {
        // -1 is returned for null, empty or non-numeric input in the given radix.
        int index = INVALID_NUMBER_TYPE;
        try {
            index = Integer.parseInt(value, radix);
        } catch (NumberFormatException error) {
            //do nothing
        }
        return index;
    }
}
