package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Context;

import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.study.respiratory.R;

/**
 * Shown when a measurement starts without a connected watch: confirm opens the devices tab.
 */
class WatchConnectDialog extends ConnectDialog {
    private final MainActivity mainActivity;

    WatchConnectDialog(Context context, MainActivity mainActivity) {
        super(context);
        this.mainActivity = mainActivity;
    }

    @Override
    public void commit() {
        mainActivity.selectTab(R.id.content_rb_devices);
        dismiss();
    }
}
