/*
 * Receives an update check's result from UpdateManager and answers on the UI thread: a confirm
 * dialog showing the old and newest version that leads to the app store, or, for a check the user
 * started, a toast that none exists. The listener learns the outcome in both cases, after the
 * dialog or toast is shown.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hiresearch.update.UpdateManager;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.obrora.extra.dialog.DialogCreator;
import com.study.respiratory.R;

/**
 * The app's answer to an update check: offers a newer version from the app store, and on a check
 * the user asked for (not isAuto) also says when there is none.
 */
public class UpdateVersionCheck implements UpdateManager.VersionCheck {
    private static final String TAG = "UpdateVersionCheck";

    public interface OnCheckUpdateListener {
        void onCheckUpdate(boolean hasNewVersion);
    }

    private final Activity activity;
    private final boolean isAuto;
    private final String versionName;
    private final OnCheckUpdateListener listener;

    public UpdateVersionCheck(Activity activity, boolean isAuto, String versionName, OnCheckUpdateListener listener) {
        this.activity = activity;
        this.isAuto = isAuto;
        this.versionName = versionName;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean hasNewVersion, String newestVersion) {
        LogUtils.i(TAG, "version " + versionName + ", newest " + newestVersion);
        // Dialogs, toasts and the listener all run on the UI thread, whatever thread delivers the
        // result.
        activity.runOnUiThread(() -> {
            if (hasNewVersion) {
                // The message reads like "1.0 → 1.1"; openStore runs only from the confirm button.
                DialogCreator.createConfirmDialog(activity, activity.getString(R.string.ww_dialog_title_new_version),
                        versionName + " → " + newestVersion, v -> openStore(), null)
                        .show(activity.getFragmentManager(), "NewVersionDialog");
            } else if (!isAuto) {
                ToastUtils.toastShort(activity.getString(R.string.no_new_version));
            }
            // Optional: with no listener only the dialog or toast follows.
            if (listener != null) {
                listener.onCheckUpdate(hasNewVersion);
            }
        });
    }

    private void openStore() {
        try {
            // The market scheme opens this app's page by package name; with no app to handle it
            // the error is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app store: " + e.getMessage());
        }
    }
}
