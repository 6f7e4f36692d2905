package com.huawei.wearengine.p2p;

/** Stand-in for the watch engine's send callback (not served). */
public interface SendCallback {
    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
