/*
 * Lists supported watches in a RecyclerView under a toolbar titled from guide_support_device_list.
 * initData creates a DevicesPresenter2, attaches this activity as its DeviceListView and requests
 * the supported devices. The presenter delivers the list through showDevices. showDevices builds a
 * DeviceAdapter holding that data and installs it with a vertical LinearLayoutManager.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceListBinding;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.devices.presenter.DevicesPresenter2;
import com.demo.respiratoryhealthstudy.supportdevice.view.DeviceListView;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.study.respiratory.R;

import java.util.List;

public class SupportDeviceListActivity extends ToolbarDataBindingActivity<ActivitySupportDeviceListBinding> implements DeviceListView {

    private DeviceAdapter deviceAdapter;
    private DevicesPresenter2 devicesPresenter;

    @Override
    public void initData(Intent intent) {
        devicesPresenter = new DevicesPresenter2();
        devicesPresenter.attachView(this);
        // The request is made from initData, so the list is fetched once when the activity is set
        // up, not on every resume.
        devicesPresenter.getSupportDevices();
    }

    @Override
    public void showDevices(List<Watch> list) {
        // Each delivery creates a new adapter and layout manager, so a repeated call replaces the
        // whole list instead of appending to it.
        deviceAdapter = new DeviceAdapter();
        deviceAdapter.setNewData(list);
        binding.recyclerView.setAdapter(deviceAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.guide_support_device_list);
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support_device_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {


    }

}
