package com.study.wearlink;

import com.huawei.wearengine.device.Device;

/**
 * A watch paired with the phone, as the watch engine lists it.
 */
public class HiWearDeviceInfo {
    private final Device device;

    public HiWearDeviceInfo(Device device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public Device getDevice() {
        return device;
    }
}
