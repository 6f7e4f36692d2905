package com.demo.respiratoryhealthstudy.supportdevice.view;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.Watch;

import java.util.List;

/**
 * Shows the watch models the study supports.
 */
public interface DeviceListView extends BaseView {
    void showDevices(List<Watch> list);
}
