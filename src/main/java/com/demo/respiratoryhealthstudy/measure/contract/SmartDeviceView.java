package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * The wait while the watch app is opened.
 */
public interface SmartDeviceView extends BaseView {
    void onMicPermissionNeeded();

    void onWaitingForDevice();

    void onDeviceAwakened();

    void onProgressUpdate(int progress);
}
