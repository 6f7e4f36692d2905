/*
 * Holds one app-wide status integer in a lazily created singleton; it starts as the recycle value,
 * so isRecycleStatus is true until setAppStatus stores another value.
 */
package com.demo.respiratoryhealthstudy.utils;

/**
 * 管理该App的一些变量信息
 *
 */
public class AppStatusManager {
    private int appStatus = BaseConstants.APP_STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return AppStatusManager.InstanceHolder.INSTANCE;
    }

    /**
     * Judge whether the APP is recovered.
     *
     * @return boolean
     */
    public boolean isRecycleStatus() {
        return appStatus == BaseConstants.APP_STATUS_RECYCLE;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * The holder class loads on the first getInstance call, which is when the instance is created.
     */
    private static class InstanceHolder {
        private static AppStatusManager INSTANCE = new AppStatusManager();
    }
}
