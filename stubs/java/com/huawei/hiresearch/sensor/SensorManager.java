package com.huawei.hiresearch.sensor;

import android.content.Context;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.provider.UserProvider;

/** Stand-in for the HiResearch SDK's sensor/profile entry (not served). */
public final class SensorManager {
    private static SensorManager instance;

    private SensorManager() {
    }

    public static synchronized void init(Context context, SensorConfig config) {
        StandInCloud.init(context);
        if (instance == null) {
            instance = new SensorManager();
        }
    }

    /** Null before init. */
    public static synchronized SensorManager getInstance() {
        return instance;
    }

    public UserProvider getUserProvider() {
        return new UserProvider();
    }
}
