package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * A watch the app works with: the WearEngine device, and whether its capacity is opened.
 */
public abstract class Watch {
    private final Device device;
    private final boolean capacityOpen;

    protected Watch(Device device, boolean capacityOpen) {
        this.device = device;
        this.capacityOpen = capacityOpen;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isCapacityOpen() {
        return capacityOpen;
    }
}
