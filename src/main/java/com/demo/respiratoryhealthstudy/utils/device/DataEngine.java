/*
 * Storage contract for paired watches of type W, looked up either by the watch itself or by the
 * wear engine's Device. DeviceHelper supplies WatchHelper as the store for Watch.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import com.huawei.wearengine.device.Device;

import java.util.List;

/**
 * Where the paired watches of the current user are kept.
 */
public interface DataEngine<W> {
    void deleteAll();

    List<W> getMatchWatch();

    boolean isEmpty();

    boolean isMatch(Device device);

    boolean isNewWatch(Device device);

    boolean exist(Device device);

    boolean exist(W watch);

    W getWatch(Device device);

    void saveWatch(W watch);

    void updateWatch(W watch);

    void deleteWatch(W watch);
}
