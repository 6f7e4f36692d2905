package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.location.LocationManager;

import com.misanix.common.utils.Utils;

/**
 * Device radio and location state.
 */
public final class BLEUtils {
    private BLEUtils() {
    }

    /** Whether a location provider (GPS or network) is on. */
    public static boolean isLocationEnable() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
