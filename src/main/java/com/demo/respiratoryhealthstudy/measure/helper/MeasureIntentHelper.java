package com.demo.respiratoryhealthstudy.measure.helper;

import android.content.Intent;

/**
 * Carries the measure type from one measurement screen to the next.
 */
public final class MeasureIntentHelper {
    private static final String KEY_MEASURE_TYPE = "measure_type";

    private MeasureIntentHelper() {
    }

    public static int getMeasureType(Intent intent) {
        return intent.getIntExtra(KEY_MEASURE_TYPE, 0);
    }

    public static void putMeasureType(Intent intent, int measureType) {
        intent.putExtra(KEY_MEASURE_TYPE, measureType);
    }
}
