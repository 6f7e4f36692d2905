/*
 * DBWatch is a stored record of a paired watch: its device uuid, which is the row key in
 * DBWatchDao, the user's health code, the device itself and a capacity flag. The static of method
 * builds one from a Watch for the user currently held by UserInfoManager.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.device.Device;

/**
 * Row of DBWATCH: a paired watch of a user.
 */
public class DBWatch {
    private String uuid;
    private String userId;
    /**
     * DBWatchDao stores this as text through its WatchConvert and rebuilds it on reading.
     */
    private Device device;
    private boolean capacityState;

    public DBWatch(String uuid, String userId, Device device, boolean capacityState) {
        this.uuid = uuid;
        this.userId = userId;
        this.device = device;
        this.capacityState = capacityState;
    }

    public DBWatch() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public boolean getCapacityState() {
        return capacityState;
    }

    public void setCapacityState(boolean capacityState) {
        this.capacityState = capacityState;
    }

    /** The row of a watch paired by the current user. */
    public static DBWatch of(Watch watch) {
        // The uuid comes from watch.getDevice(), so the watch must have a non-null device. userId
        // is whatever health code UserInfoManager holds at the time of the call. Two watches whose
        // devices share a uuid produce the same key.
        return new DBWatch(watch.getDevice().getUuid(), UserInfoManager.getInstance().getHealthCode(), watch.getDevice(),
                watch.isCapacityOpen());
    }
}
