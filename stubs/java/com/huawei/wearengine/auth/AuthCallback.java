package com.huawei.wearengine.auth;

/** Stand-in for the watch engine's permission request callback (not served). */
public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
