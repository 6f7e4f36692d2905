package com.huawei.wearengine.auth;

/** Stand-in for the watch engine's permissions (not served). */
public enum Permission {
    DEVICE_MANAGER, NOTIFY;

    public String getName() {
        return name();
    }
}
