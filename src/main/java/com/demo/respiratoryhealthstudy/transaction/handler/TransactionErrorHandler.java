package com.demo.respiratoryhealthstudy.transaction.handler;

import android.app.Activity;
import android.widget.Toast;

import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;

/**
 * Tells the user which watch step failed, by the action code of the step.
 */
public final class TransactionErrorHandler {
    private static final String TAG = "TransactionErrorHandler";

    private TransactionErrorHandler() {
    }

    /** Action 0: checking the health app permissions. */
    public static void handleErrorCode0(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "检查运动健康权限失败", e);
    }

    /** Action 1: asking for the health app permissions. */
    public static void handleErrorCode1(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "申请运动健康权限失败", e);
    }

    /** Action 2: finding the connected watch. */
    public static void handleErrorCode2(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "获取当前手表失败", e);
    }

    /** Action 3: reading the paired watches stored in the app. */
    public static void handleErrorCode3(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "读取已配对手表失败", e);
    }

    /** Action 6: listing the watches paired with the phone. */
    public static void handleErrorCode6(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "获取手表列表失败", e);
    }

    /** Any other action, such as 4 (nothing to run). */
    public static void handleErrorCodeDefault(Activity activity, DeviceTransaction.TransactionException e) {
        show(activity, "手表操作失败", e);
    }

    private static void show(Activity activity, String step, DeviceTransaction.TransactionException e) {
        LogUtils.e(TAG, step + ": code=" + e.getCode() + ", " + e.getMessage());
        activity.runOnUiThread(() -> Toast.makeText(activity, step + "：" + e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
