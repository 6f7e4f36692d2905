package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * A smart watch (the Galileo family): it measures and keeps results itself.
 */
public class GalileoWatch extends Watch {
    public GalileoWatch(Device device, boolean capacityOpen) {
        super(device, capacityOpen);
    }
}
