/*
 * Picks the Watch subclass for a WearEngine device by asking WatchHelper about its name. A newly
 * seen device is built with capacity closed and a stored DBWatch with its saved state, and every
 * path returns a non-null Watch.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.device.Device;

/**
 * Makes the Watch of a device by its model name; a missing or unsupported device gives a NullWatch.
 */
public class WatchFactory {
    private static final WatchFactory INSTANCE = new WatchFactory();

    public static WatchFactory getInstance() {
        return INSTANCE;
    }

    public Watch createWatch(Device device) {
        // Capacity is taken as closed for a device not read from the database.
        return createWatch(device, false);
    }

    public Watch createWatchOfDb(DBWatch dbWatch) {
        return dbWatch == null ? new NullWatch() : createWatch(dbWatch.getDevice(), dbWatch.getCapacityState());
    }

    private Watch createWatch(Device device, boolean capacityOpen) {
        if (device == null || device.getName() == null) {
            return new NullWatch();
        }
        // Galileo is tested first, so a name both checks accept becomes a GalileoWatch.
        if (WatchHelper.getInstance().isGalileoWatch(device.getName())) {
            return new GalileoWatch(device, capacityOpen);
        }
        if (WatchHelper.getInstance().isJupiterWatch(device.getName())) {
            return new JupiterWatch(device, capacityOpen);
        }
        return new NullWatch();
    }
}
