package com.huawei.wearengine.p2p;

/** Stand-in for the watch engine's ping callback (not served). */
public interface PingCallback {
    void onPingResult(int resultCode);
}
