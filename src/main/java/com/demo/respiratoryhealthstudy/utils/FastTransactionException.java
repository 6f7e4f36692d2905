/*
 * Handles a failed device transaction for one activity. transactionException first quits the
 * transaction, then lets exceptionProxy try to handle the error with a dialog; only when that
 * returns false does TransactionErrorHandler take it, chosen by operation type. The two health-app
 * dialogs are created once and reused on later calls, and a flag keeps a second network dialog
 * from opening while one is up.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.transaction.handler.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.study.respiratory.R;

/**
 * 通用的事务异常处理类
 *
 */
public class FastTransactionException {
    private static final String TAG = FastTransactionException.class.getSimpleName();

    private Activity activity;
    private DeviceTransaction deviceTransaction;

    private ConnectDialog healthNotLoginDialog;
    private ConnectDialog healthNotStartDialog;
    private boolean mainNetDisconnectDialogShowing;

    public FastTransactionException(Activity activity, DeviceTransaction deviceTransaction) {
        this.activity = activity;
        this.deviceTransaction = deviceTransaction;
    }

    /**
     * 事务异常
     *
     * @param operationType 操作类型
     * @param exception 事务异常
     */
    public void transactionException(int operationType, DeviceTransaction.TransactionException exception) {
        // Quitting comes first, before any handler or dialog runs.
        deviceTransaction.quit();

        dispatchException(operationType, exception);
    }

    private void dispatchException(int operationType, DeviceTransaction.TransactionException exception) {
        // Operation types 0, 1, 2, 3 and 6 have their own handlers; any other value, such as 4,
        // falls to the default handler.
        if (!exceptionProxy(deviceTransaction, operationType, exception)) {
            // 按操作类型分发异常处理
            switch (operationType) {
                case 0:
                    TransactionErrorHandler.handleErrorCode0(activity, exception);
                    break;
                case 1:
                    TransactionErrorHandler.handleErrorCode1(activity, exception);
                    break;
                case 2:
                    TransactionErrorHandler.handleErrorCode2(activity, exception);
                    break;
                case 3:
                    TransactionErrorHandler.handleErrorCode3(activity, exception);
                    break;
                case 6:
                    TransactionErrorHandler.handleErrorCode6(activity, exception);
                    break;
                default:
                    TransactionErrorHandler.handleErrorCodeDefault(activity, exception);
                    break;
            }
        }
    }

    /**
     * 事务异常代理，用于在子类生成事务自定义异常代理
     *
     * @param transaction   事务
     * @param operationType 事务操作类型
     * @param exception     异常
     * @return true 代理处理，false 没有代理处理
     */
    public boolean exceptionProxy(
        DeviceTransaction transaction, int operationType, DeviceTransaction.TransactionException exception) {
        LogUtils.e(TAG, "=== exceptionProxy ===");
        // Checks run in order: code 0xF, then code 0x03, then the network state; the first that
        // applies shows its dialog and returns true. The method is public and non-final, so a
        // subclass can replace these checks.
        if (exception.getCode() == 0xF) {
            // Built on the first matching error and kept in the field, so later errors reuse the
            // same dialog instead of stacking new ones.
            if (healthNotStartDialog == null) {
                healthNotStartDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        // 跳转到运动健康
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotStartDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthNotStartDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }

            // showIfActivityTop shows and registers it only when this activity is the current one
            // and the process is in the foreground; otherwise nothing is shown, yet the error
            // still counts as handled.
            if (!healthNotStartDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(activity, healthNotStartDialog, true);
            }

            return true;
        } else if (exception.getCode() == 0x03) {
            // Same pattern as above, with the message taken from a string resource.
            if (healthNotLoginDialog == null) {
                LogUtils.e(TAG, "healthNotLoginDialog == null");
                healthNotLoginDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        // 跳转到运动健康
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotLoginDialog.setMessage(activity.getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }

            if (!healthNotLoginDialog.isShowing()) {
                LogUtils.e(TAG, "healthNotLoginDialog.isShowing()" + healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(activity, healthNotLoginDialog, true);
            }

            return true;
        }

        // 判断网络连接
        if (!NetworkUtils.isConnected()) {
            if (!mainNetDisconnectDialogShowing) {
                mainNetDisconnectDialogShowing = true;
                NetworkUtils.showDialogFragment(activity, v -> {
                    mainNetDisconnectDialogShowing = false;
                });
            }

            return true;
        }


        // Connected and no matching code, so the caller falls back to the per-operation handlers.
        return false;
    }
}
