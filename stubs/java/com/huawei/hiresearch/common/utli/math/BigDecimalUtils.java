package com.huawei.hiresearch.common.utli.math;

import java.math.BigDecimal;

/** Stand-in for the HiResearch SDK's number helper (not served). */
public final class BigDecimalUtils {
    private BigDecimalUtils() {
    }

    /** Compares two decimal texts by value: negative, zero or positive. */
    public static int compare2(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b));
    }
}
