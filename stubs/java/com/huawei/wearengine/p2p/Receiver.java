package com.huawei.wearengine.p2p;

/** Stand-in for the watch engine's message receiver (not served). */
public interface Receiver {
    void onReceiveMessage(Message message);
}
