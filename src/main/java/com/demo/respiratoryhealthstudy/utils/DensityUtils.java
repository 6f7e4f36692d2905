/*
 * Converts dip to pixels with the display density, rounded to the nearest pixel.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.utils.Utils;

/**
 * Screen density conversions.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2Px(int dip) {
        // Adding 0.5 before the cast rounds: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0, so 28
        // px.
        return (int) (dip * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
