package com.demo.respiratoryhealthstudy.main.dialog;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.study.respiratory.R;

/**
 * Asks whether to connect a watch that was found and is not yet known to the app.
 */
public abstract class NewDeviceDialog extends ConnectDialog {
    private Watch watch;

    public NewDeviceDialog(Context context) {
        super(context);
    }

    public Watch getWatch() {
        return watch;
    }

    public void setWatch(Watch watch) {
        this.watch = watch;
        setMessage(getContext().getString(R.string.new_device_found, watch.getDevice().getName()));
    }
}
