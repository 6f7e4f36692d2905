/*
 * Shows one watch that start passes in as JSON. initData parses the device with the same special
 * Gson that serialized it. initView fills in the picture, name, connection state and capacity
 * switch from the stored watch record, and initListener writes switch changes back to that record.
 * Removing deletes the record, posts an event and returns RESULT_OK. The caller's request code is
 * sent both to startActivityForResult and as an extra, because initData checks it.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.huawei.wearengine.device.Device;
import com.study.respiratory.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One watch the user added: its picture, name and connection state, the switch that keeps its
 * capacity opened, and removing it. Request code 9001 means the watch was just connected, which
 * starts a sync on the home page.
 */
public class WatchDetailActivity extends ToolbarActivity {
    @BindView(R.id.iv_watch)
    ImageView ivWatch;
    @BindView(R.id.tv_watch_name)
    TextView tvWatchName;
    @BindView(R.id.tv_watch_state)
    TextView tvWatchState;
    @BindView(R.id.switch_capacity)
    CompoundButton switchCapacity;
    private Device device;

    public static void start(Activity activity, Watch watch, int resId, int requestCode) {
        Intent intent = new Intent(activity, WatchDetailActivity.class);
        // Sent as a JSON string and read back with the same getSpecialGson settings, so both sides
        // must stay in step.
        intent.putExtra("device", GsonUtils.getSpecialGson().toJson(watch.getDevice()));
        intent.putExtra("res_id", resId);
        intent.putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.watch_detail);
    }

    @Override
    public void initData(Intent intent) {
        device = GsonUtils.getSpecialGson().fromJson(intent.getStringExtra("device"), Device.class);
        // Only code 9001 posts event 22; other codes, or a missing extra read as 0, post nothing.
        if (intent.getIntExtra("request_code", 0) == 9001) {
            EventBus.getDefault().post(new EventBusBean(22));
        }
    }

    @Override
    public void initView() {
        // bg_connect_watch is shown when no res_id extra was given.
        ivWatch.setImageResource(getIntent().getIntExtra("res_id", R.mipmap.bg_connect_watch));
        tvWatchName.setText(device.getName());
        tvWatchState.setText(device.isConnected() ? R.string.device_connected : R.string.device_disconnected);
        // WatchHelper must still hold a record for this device. When initView runs before
        // initListener, as the base steps order them, this setChecked fires no listener and writes
        // nothing back.
        switchCapacity.setChecked(WatchHelper.getInstance().getWatch(device).isCapacityOpen());
    }

    @Override
    public void initListener() {
        // Each toggle, off as well as on, is stored under the device uuid; only switching on also
        // calls openCapacity.
        switchCapacity.setOnCheckedChangeListener((button, checked) -> {
            WatchHelper.getInstance().updateWatchCapacityState(device.getUuid(), checked);
            if (checked) {
                SilentOpenWatchUtil.openCapacity();
            }
        });
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.btn_remove_watch)
    public void onRemoveClicked(View view) {
        // Order: the record is deleted before event 19 is posted, so listeners already see the
        // watch gone; RESULT_OK then reaches the caller's onActivityResult.
        WatchHelper.getInstance().deleteWatch(device.getUuid());
        EventBus.getDefault().post(new EventBusBean(19));
        setResult(RESULT_OK);
        finish();
    }
}
