/*
 * Shows the stored watches that match the study and adds the watch currently connected to the
 * phone. showWatches reloads the list from WatchHelper and hands the same list to the adapter, so
 * click positions match list entries. Adding runs one device transaction: it requests permissions,
 * reads the current watch, and passes the result to addWatch on the UI thread, which stores the
 * watch and opens its details. Event bus states 17 and 19 also reload the list. The registration
 * in initData is paired with the unregistration in onDestroy.
 */
package com.demo.respiratoryhealthstudy.devices.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.link.helper.SmartWatchVersionChecker;
import com.demo.respiratoryhealthstudy.main.activity.SupportDeviceListActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.FastTransactionException;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The devices tab: the watches the user added, and adding the watch that is connected in the
 * Huawei Health app. Tapping a watch opens its details.
 */
public class DevicesFragment extends BaseFragment {
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.ll_no_device)
    View llNoDevice;
    private DeviceAdapter adapter;
    /**
     * This is the same list handed to the adapter, and item clicks index into it, so it must only
     * be replaced together with setNewData.
     */
    private List<Watch> watches = new ArrayList<>();
    private TaskStreamDeviceTransaction transaction;
    private ConnectDialog connectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The shared transaction from DeviceHelper is cast because the add flow needs its begin,
        // requestPermissions, currentWatch and start chain; the tag names this fragment as its
        // user.
        transaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        transaction.setTag(DevicesFragment.class.getSimpleName() + "_DeviceTransaction");
    }

    @Override
    public void initView(View view) {
        adapter = new DeviceAdapter();
        rvDevices.setLayoutManager(new LinearLayoutManager(activity));
        rvDevices.setAdapter(adapter);
    }

    @Override
    public void initListener(View view) {
        // Opens the details of a watch already in the list with request code 9002; right after
        // adding, request code 9001 is used instead.
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> openDetail(watches.get(position), 9002));
    }

    @Override
    public void loadData() {
        showWatches();
    }

    private void showWatches() {
        watches = WatchHelper.getInstance().getMatchWatch();
        adapter.setNewData(watches);
        // The empty-state view shows only when no matching watch is stored.
        llNoDevice.setVisibility(watches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openDetail(Watch watch, int requestCode) {
        // A GalileoWatch gets the watch picture and any other watch gets the placeholder.
        int resId = watch instanceof GalileoWatch ? R.mipmap.bg_connect_watch : R.mipmap.bg_connect_placeholder;
        WatchDetailActivity.start(activity, watch, resId, requestCode);
    }

    /**
     * True when the connect dialog was never created or is not on screen.
     */
    public boolean isNoDialogShowing() {
        return connectDialog == null || !connectDialog.isShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicesChanged(EventBusBean event) {
        // Only states 17 and 19 refresh the list, and other events are ignored. The MAIN thread
        // mode lets showWatches touch the views directly.
        if (event.getState() == 17 || event.getState() == 19) {
            showWatches();
        }
    }

    @OnClick({R.id.tv_add_device, R.id.tv_support_list})
    public void onClickView(View view) {
        // Repeated taps on the same view are dropped, so the transaction is not started twice.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        if (view.getId() == R.id.tv_support_list) {
            ActivityUtils.switchTo(activity, SupportDeviceListActivity.class);
            return;
        }
        // A cancelled request or any denied permission ends the transaction with a toast, so no
        // watch is read.
        transaction.begin().requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (cancel, granted, denied) -> {
            if (cancel || denied.length > 0) {
                ToastUtils.toastShort(getString(R.string.health_permission_denied));
                transaction.quit();
            }
            return false;
        }).currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
            // addWatch touches views, so it is posted to the UI thread; the transaction is quit
            // right after posting.
            activity.runOnUiThread(() -> addWatch(watch));
            transaction.quit();
            return false;
        }).start((code, exception) -> activity.runOnUiThread(
                () -> new FastTransactionException(activity, transaction).transactionException(code, exception)));
    }

    /**
     * A new watch is checked against the lowest supported version, stored and shown; without a
     * connected watch the user is sent to the Huawei Health app to connect one.
     */
    private void addWatch(Watch watch) {
        // The posted result may arrive after the fragment was detached; in that case nothing is
        // shown or stored.
        if (!isAdded()) {
            return;
        }
        if (watch == null || watch instanceof NullWatch) {
            // The dialog is built once and reused by later taps that find no watch.
            if (connectDialog == null) {
                connectDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(activity);
                        dismiss();
                    }
                };
                connectDialog.setMessage(getString(R.string.connect_in_health_app));
                connectDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            connectDialog.show();
            return;
        }
        // A watch that is already stored is not saved again; the user only gets a toast.
        if (WatchHelper.getInstance().exist(watch)) {
            ToastUtils.toastShort(getString(R.string.device_added));
            return;
        }
        String name = watch.getDevice().getName();
        boolean smart = WatchHelper.getInstance().isSmartWatch(watch);
        String version = HiWearConfig.softWareVersion;
        // An empty software version skips the check, and the watch is stored. Otherwise smart
        // watches and other watches use separate checks. A true result sends the user to the link
        // error screen with the version text for this name, and the watch is not stored.
        if (!TextUtils.isEmpty(version) && (smart ? SmartWatchVersionChecker.checkSmartWatch(name, version)
                : SmartWatchVersionChecker.checkWatch(name, version))) {
            LinkErrorActivity.start(activity, smart, SmartWatchVersionChecker.getErrorVersion(name));
            return;
        }
        // Storing the watch first lets showWatches include it before its details open.
        WatchHelper.getInstance().saveWatch(watch);
        showWatches();
        openDetail(watch, 9001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
