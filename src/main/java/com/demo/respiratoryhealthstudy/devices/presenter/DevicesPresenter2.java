/*
 * Builds one Watch per supported model for the device list view. The match set is copied into a
 * TreeSet, which sorts the names and drops duplicates. Each name becomes a Device that takes the
 * name as both of its first two arguments, and WatchFactory turns that Device into a Watch.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.supportdevice.view.DeviceListView;
import com.huawei.wearengine.device.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The watch models the study supports: one per model name the app matches, sorted by name.
 */
public class DevicesPresenter2 extends BasePresenter<DeviceListView> {
    public void getSupportDevices() {
        List<Watch> watches = new ArrayList<>();
        for (String prefix : new TreeSet<>(WatchHelper.getInstance().getMatchSet())) {
            watches.add(WatchFactory.getInstance().createWatch(new Device(prefix, prefix, false)));
        }
        // If the view is already detached, the list is dropped.
        if (view != null) {
            view.showDevices(watches);
        }
    }
}
