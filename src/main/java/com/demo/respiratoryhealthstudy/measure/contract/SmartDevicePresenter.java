package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * Opens the app on the watch.
 */
public abstract class SmartDevicePresenter extends BasePresenter<SmartDeviceView> {
    public abstract void startConnect();
}
