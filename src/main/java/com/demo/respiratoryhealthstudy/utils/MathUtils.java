package com.demo.respiratoryhealthstudy.utils;

/**
 * Respiratory rates as shown: whole breaths per minute.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * A range such as "14-18".
     */
    public static String respRateRound(float min, float max) {
        return Math.round(min) + "-" + Math.round(max);
    }

    public static String respAve(float average) {
        return String.valueOf(Math.round(average));
    }
}
