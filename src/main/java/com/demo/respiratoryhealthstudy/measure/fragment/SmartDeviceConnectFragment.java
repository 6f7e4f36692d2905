/*
 * Shows a waiting screen while a smart device is opened for ganged collection, and passes the
 * connection presenter's progress on to the host activity. newInstance creates a ConnectPresenter,
 * attaches the fragment to it and stores the device name in the arguments. initView then shows
 * that name, starts the loading animation and calls startConnect. Progress and wake-up callbacks
 * reach CollectGangedActivity only when the host is one, and are otherwise ignored.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentSmartDeviceConnectBinding;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.contract.SmartDevicePresenter;
import com.demo.respiratoryhealthstudy.measure.contract.SmartDeviceView;
import com.demo.respiratoryhealthstudy.measure.collect.ConnectPresenter;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * Fragment displayed while waiting for the arrival of smart devices
 */
public class SmartDeviceConnectFragment
  extends BaseDataBindingFragment<FragmentSmartDeviceConnectBinding>
  implements SmartDeviceView {

    private SmartDevicePresenter presenter;
    private AnimationDrawable animation;

    private CollectGangedActivity getCollectActivity() {
        return (CollectGangedActivity) activity;
    }

    public static SmartDeviceConnectFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("key_device_name", name);
        SmartDeviceConnectFragment fragment = new SmartDeviceConnectFragment();
        fragment.presenter = new ConnectPresenter();
        // The fragment is attached at creation, before any view exists, so the presenter must not
        // call back before initView has run.
        fragment.presenter.attachView(fragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onMicPermissionNeeded() {
        showHint("请同意设备侧获取录音权限");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_device_connect;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initListener(View rootView) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView(View rootView) {
        String name = getArguments().getString("key_device_name");
        binding.tvOpening.setText(String.format("正在打开“%s”", name));
        // The ImageView background must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) binding.ivLoading.getBackground();
        animation.start();
        registerHolder(presenter);
        // Connection starts only after the animation runs and the presenter is registered with the
        // base class.
        presenter.startConnect();
    }

    public SmartDevicePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onWaitingForDevice() {
        // Waiting for the device reports a fixed progress of 10.
        if (activity instanceof CollectGangedActivity) getCollectActivity().updateProgress(10);
    }

    @Override
    public void onDeviceAwakened() {
        LogUtils.e(tag, "deviceAwakened");
        if (activity instanceof CollectGangedActivity) getCollectActivity().handleDeviceAwakened();
    }

    @Override
    public void onProgressUpdate(int progress) {
        if (activity instanceof CollectGangedActivity) getCollectActivity().updateProgress(progress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The animation is stopped after the base teardown, using the field set in initView.
        animation.stop();
    }

    public void showHint(String message) {
        binding.tvHint.setText(message);
    }
}
