package com.huawei.wearengine.device;

/**
 * Stand-in for WearEngine's Device (not served): a watch as the app sees it. The app stores it as
 * JSON (WatchConvert), so it holds plain fields.
 */
public class Device {
    private String name;
    private String uuid;
    private boolean connected;

    public Device(String name, String uuid, boolean connected) {
        this.name = name;
        this.uuid = uuid;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "Device{name='" + name + "', uuid='" + uuid + "', connected=" + connected + '}';
    }
}
