package com.huawei.wearengine.device;

/**
 * Stand-in for WearEngine's Device (not served): a watch as the app sees it. The app stores it as
 * JSON (WatchConvert), so it holds plain fields.
 */
public class Device {
    private String name;
    private String uuid;
    private boolean connected;
    private String softwareVersion;

    public Device(String name, String uuid, boolean connected) {
        this.name = name;
        this.uuid = uuid;
        this.connected = connected;
    }

    public Device(String name, String uuid, boolean connected, String softwareVersion) {
        this(name, uuid, connected);
        this.softwareVersion = softwareVersion;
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

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /** Takes the app's link states, where 2 means connected. */
    public void setConnectState(int connectState) {
        connected = connectState == 2;
    }

    @Override
    public String toString() {
        return "Device{name='" + name + "', uuid='" + uuid + "', connected=" + connected + '}';
    }
}
