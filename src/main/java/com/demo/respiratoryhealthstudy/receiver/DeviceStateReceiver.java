package com.demo.respiratoryhealthstudy.receiver;

import com.huawei.wearengine.device.Device;

/**
 * Hears the current watch connect and disconnect once registered with DeviceHelper and enabled.
 * Calls come on the main thread.
 */
public abstract class DeviceStateReceiver {
    private volatile boolean enabled;

    public abstract void onConnected(Device device);

    public abstract void onDisconnected(Device device);

    public void onConnecting(Device device) {
    }

    public void onConnectFail(Device device) {
    }

    /** Another watch than before has become the current one. */
    public void onDeviceChanged(Device device) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Same as setEnabled. */
    public void setActive(boolean active) {
        setEnabled(active);
    }

    /** Same as setEnabled. */
    public void setListening(boolean listening) {
        setEnabled(listening);
    }

    /** Same as setEnabled: changes are passed on as they happen. */
    public void setNotifyImmediately(boolean notifyImmediately) {
        setEnabled(notifyImmediately);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
