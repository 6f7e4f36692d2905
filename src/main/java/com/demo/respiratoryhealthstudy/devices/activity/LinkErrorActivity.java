/*
 * Screen opened through start with two extras: whether the watch is a smart watch, and a version
 * text. initView picks the smart or sport message and formats the version into it. The update
 * button opens the Health app and closes this screen. The other init steps do nothing, and event
 * bus use is off.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.misanix.common.utils.OpenLinkUtils;
import com.study.respiratory.R;

/**
 * The watch's system is older than the study needs: names the lowest version and leads to the
 * Huawei Health app, where the watch is updated.
 */
public class LinkErrorActivity extends ToolbarActivity {
    @BindView(R.id.tv_link_error_message)
    TextView tvMessage;

    /**
     * The extra keys here must match those read in initView.
     */
    public static void start(Activity activity, boolean isSmartWatch, String errorVersion) {
        Intent intent = new Intent(activity, LinkErrorActivity.class);
        intent.putExtra("smart_watch", isSmartWatch);
        intent.putExtra("error_version", errorVersion);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_error;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.link_error_title);
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing smart_watch extra defaults to true and shows the smart-watch text; a missing
        // version formats as the text null.
        tvMessage.setText(getString(intent.getBooleanExtra("smart_watch", true) ? R.string.link_error_smart
                : R.string.link_error_sport, intent.getStringExtra("error_version")));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.btn_link_error_update)
    public void onUpdateClicked(View view) {
        // finish right after the launch, so going back from the Health app does not return to this
        // screen.
        OpenLinkUtils.jumpToHwHealth(this);
        finish();
    }
}
