/*
 * Turns one location fix into a province and city for the LocationAreaListener. startLocation
 * picks the best enabled provider and uses its last known fix, or waits on the main looper for the
 * next one. resolve then stops the updates, looks the fix up with the Geocoder on a worker thread
 * and hands the answer back through mainHandler. The listener field is read only when a callback
 * runs, so stopLocation also silences an answer already on its way. post keeps the area found in
 * the app's settings.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.misanix.common.utils.ThreadUtil;
import com.study.respiratory.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the province and city the phone is in: the last known location, or the next fix, turned
 * into an address by the Geocoder.
 */
public class Positioner {
    private static final String KEY_PROVINCE = "key_location_province";
    private static final String KEY_CITY = "key_location_city";

    /**
     * Both calls arrive on the main thread.
     */
    public interface LocationAreaListener {
        void locationFailed(String errorMsg);

        void locationResult(String province, String city);
    }

    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A LocationListener that forwards each fix to resolve; kept in a field so the same object can
     * be registered and later removed.
     */
    private final LocationListener updates = this::resolve;
    private LocationAreaListener listener;

    public Positioner(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static String[] getNeedPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Keeps the area last located.
     */
    public static void post(String province, String city) {
        SPUtil.putData(KEY_PROVINCE, province);
        SPUtil.putData(KEY_CITY, city);
    }

    public void startLocation(LocationAreaListener listener) {
        this.listener = listener;
        try {
            // Empty criteria with enabledOnly true let any enabled provider be chosen; the result
            // is null when none is enabled.
            String provider = manager == null ? null : manager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                fail();
                return;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                resolve(last);
            } else {
                // Zero interval and zero distance take the very first fix, and resolve unregisters
                // at once, so only one fix is ever used.
                manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Thrown when the permissions from getNeedPermissions have not been granted.
            fail();
        }
    }

    /**
     * Stops waiting for a fix; no callback follows.
     */
    public void stopLocation() {
        listener = null;
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private void resolve(Location location) {
        // Runs on the last-known path too, where nothing is registered, so both paths stop
        // listening.
        manager.removeUpdates(updates);
        // Geocoder lookups block, so they run off the main thread.
        ThreadUtil.INST.excute(() -> {
            Address address = null;
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // Asks for one result only; an empty result, an IOException or out-of-range
                // coordinates leave address null, which ends in locationFailed.
                address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
            } catch (IOException | IllegalArgumentException ignored) {
                // no address for this fix
            }
            Address found = address;
            mainHandler.post(() -> {
                // Without a province the fix counts as failed; city falls back to the sub-admin
                // area and can still be null when both are missing.
                if (found == null || found.getAdminArea() == null) {
                    fail();
                } else if (listener != null) {
                    listener.locationResult(found.getAdminArea(),
                            found.getLocality() != null ? found.getLocality() : found.getSubAdminArea());
                }
            });
        });
    }

    private void fail() {
        if (listener != null) {
            listener.locationFailed(context.getString(R.string.location_fail));
        }
    }
}
