package com.demo.respiratoryhealthstudy.model;

import com.huawei.wearengine.device.Device;

/**
 * A sport watch (the Jupiter family): it sends its data in TLV pages.
 */
public class JupiterWatch extends Watch {
    public JupiterWatch(Device device, boolean capacityOpen) {
        super(device, capacityOpen);
    }
}
