/*
 * Settings screen offering the privacy policy, logout and quitting the study, where quitting runs
 * as a chain of asynchronous steps. The warning dialog first tries to send a close command to a
 * connected, registered watch. It then pushes the local user info through ResearchHelper, fetches
 * the newest USER_INFO_BEAN record from Parse and re-saves it, and finally asks SettingPresenter
 * to request the quit. The presenter reports back through the QuitProjectView callbacks, which
 * dismiss the loading indicator and run the local cleanup on success. The loading indicator stays
 * up across the chain and is cleared by those callbacks and by the offline and connection-failure
 * branches.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.upload.UploadManager;
import com.demo.respiratoryhealthstudy.mvp.view.QuitProjectView;
import com.demo.respiratoryhealthstudy.mvp.presenter.SettingPresenter;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.wearengine.device.Device;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearKitManager;
import com.obrora.extra.dialog.AlertDialogFragment;
import com.obrora.extra.dialog.DialogCreator;

import java.lang.ref.WeakReference;

/**
 * 设置页面
 */

public class SettingActivity extends ToolbarActivity implements QuitProjectView {

    /**
     * Created in initData and registered with the base class; the same instance sends
     * requestQuitProject and, after success, runs quitProject.
     */
    private SettingPresenter presenter;
    private String tag = SettingActivity.class.getSimpleName();

    @Override
    public void initData(Intent intent) {
        presenter = new SettingPresenter();
        registerHolder(presenter);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Clicks that MultiClickFilter flags are dropped before the switch, so a fast double tap
     * cannot open two dialogs or screens.
     */
    @OnClick({R.id.tv_privacy, R.id.tv_quit, R.id.tv_logout})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_privacy:
                //隐私策略
                ActivityUtils.switchTo(SettingActivity.this, PrivacyActivity.class);
                break;
            case R.id.tv_quit:
                //退出筛查项目
                showQuitProjectDialog();
                break;
            case R.id.tv_logout:
                //退出登录
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_mine_settings);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Reached through the presenter once the remote quit request succeeds; the local cleanup
     * happens in handleQuitSuccess.
     */
    @Override
    public void onQuitProjectSuccess() {
        LogUtils.i(tag, "onQuitProjectSuccess");
        handleQuitSuccess();
    }

    @Override
    public void onQuitProjectFail(HttpMessageResponse response) {
        LogUtils.i(tag, "onQuitProjectFail response " + response);
        dismissLoading();
        if (InvalidSessionUtils.checkSessionStatus(this, response.getCode())) {
            ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
        }
    }

    @Override
    public void onQuitProjectError(String errorMsg) {
        LogUtils.i(tag, "onQuitProjectError errorMsg " + errorMsg);
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
    }

    /**
     * Loading is hidden first, then the presenter and LoginOutUtils carry out the local quit
     * steps, and only then is success confirmed to the user.
     */
    private void handleQuitSuccess() {
        dismissLoading();
        presenter.quitProject();
        LoginOutUtils.quitProject();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_success));
    }

    /**
     * 展示注销dialog
     */
    public void showLoginOutDialog() {
        // Returns without showing the dialog when NetworkUtils.checkNetwork reports true; the same
        // check repeats in the confirm handler because the network can change while the dialog is
        // open.
        if (NetworkUtils.checkNetwork(SettingActivity.this)) {
            return;
        }
        DialogCreator.createConfirmDialog(SettingActivity.this,
                getString(R.string.login_out),
                getString(R.string.prompt_login_out), view -> {
                    if (NetworkUtils.checkNetwork(SettingActivity.this)) {
                        return;
                    }
                    // While UploadManager reports an upload in progress, confirming only shows the
                    // loading indicator and returns without calling processLoginOut.
                    if (UploadManager.getInstance().isUploading()) {
                        showLoading();
                        return;
                    }
                    LogUtils.i(tag, "insertUserToParse parse isUploading " + UploadManager.getInstance().isUploading());
                    LoginOutUtils.processLoginOut(SettingActivity.this);
                }, view ->
                {

                }).show(getFragmentManager(), "LoginOut");
    }

    /**
     * 展示退出筛查dialog
     */
    private void showQuitProjectDialog() {
        // Two-step confirmation: this non-cancelable dialog only leads on to the warning dialog,
        // whose confirm button starts the actual quit.
        if (NetworkUtils.checkNetwork(SettingActivity.this)) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(SettingActivity.this);
        builder.setTitle(R.string.prompt_warn);
        builder.setMessage(R.string.prompt_be_careful_content);
        builder.setPositiveText(R.string.text_continue);
        builder.setCancelable(false);
        builder.setPositiveListener(view -> {
            showWarningDialog();
        });
        builder.build().show(getFragmentManager(), "QuitProjectDialog");
    }

    /**
     * 显示警告窗口
     */
    private void showWarningDialog() {
        DialogCreator
                .createIconDialog(this, R.string.prompt_warn,
                        R.string.prompt_clear_warning,
                        R.drawable.ic_pair_failed,
                        view -> {
                            LogUtils.e(TAG, "开始注销");
                            showLoading();
                            // The close command is sent only when a device exists, is connected
                            // and is known to WatchHelper; otherwise the flow goes straight to the
                            // network check and the user-info upload.
                            final Device device = HiWearKitManager.getInstance().getDevice();
                            if (device != null && device.isConnected() &&
                                    WatchHelper.getInstance().exist(device)) {
                                sendCloseToWatch(device);
                            } else {
                                LogUtils.e(TAG, "无已连接的设备，走正常流程");
                                if (!NetworkUtils.isConnected()) {
                                    dismissLoading();
                                    NetworkUtils.showDialogFragment(SettingActivity.this);
                                } else {
                                    showLoading();
                                    uploadUserInfo();
                                }
                            }
                        })
                .show(getFragmentManager(), "warningDialog");
    }

    /**
     * Success and error of the command are handled the same way: online continues to
     * uploadUserInfo, offline dismisses loading and shows the network dialog, so a failed send
     * never blocks quitting.
     */
    private void sendCloseToWatch(Device device) {
        LogUtils.e(TAG, "有已连接的设备，尝试下发关闭");
        MeasureCommandSender.sendCommand(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "下发关闭成功");
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    uploadUserInfo();
                }
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "下发关闭失败，直接注销");
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    uploadUserInfo();
                }
            }
        });
    }

    /**
     * With local user info, the upload callback continues to queryUserInfo; without it, the Parse
     * query runs directly, so both paths reach onQueryUserInfoDone.
     */
    private void uploadUserInfo() {
        //从DB获取用户信息
        UserInfoBean userInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
        if (null != userInfoBean) {
            ResearchHelper.getInstance().updateUserInfoWithCallbackQuietly(userInfoBean, true,
                    new WeakUploadCallback(SettingActivity.this));
        } else {
            LogUtils.i(tag, "updateUserInfoToHiResearch null == userInfo ");
            queryUserInfo();
        }
    }

    private void queryUserInfo() {
        // Only the first result is fetched, and it is delivered to onQueryUserInfoDone through
        // SettingGetCallback.
        ParseQuery query = ParseQuery.getQuery("USER_INFO_BEAN");
        // 数据排序，降序 这段代码保证了第一条数据是最新的那一条
        query.orderByDescending("updatedAt");
        query.getFirstInBackground(new SettingGetCallback(this));
    }

    /**
     * A found object is re-saved before quitting, and both a missing object and an unrecognized
     * error still proceed to requestQuitProject. Only CONNECTION_FAILED stops the flow, dismissing
     * loading and showing the failure toast.
     */
    public void onQueryUserInfoDone(ParseObject parseObject, ParseException e) {
        if (null == parseObject) {
            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                LogUtils.i(TAG, "parse 查询无数据");
                presenter.requestQuitProject(URLS.PROJECT_CODE);
            } else if (ParseException.CONNECTION_FAILED == e.getCode()) {
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                dismissLoading();
                ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
            } else {
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                presenter.requestQuitProject(URLS.PROJECT_CODE);
            }
        } else {
            LogUtils.i(TAG, "parse null != object");
            parseObject.saveInBackground(new SettingSaveCallback(this));
        }
    }

    /**
     * The save result e is not inspected; the quit request is sent whether the re-save succeeded
     * or failed.
     */
    public void onSaveUserInfoDone(ParseException e) {
        presenter.requestQuitProject(URLS.PROJECT_CODE);
    }

    /**
     * Holds the activity weakly so a pending upload does not keep a closed activity alive; if the
     * activity has been collected, the chain ends in uploadSuccess.
     */
    private static class WeakUploadCallback implements ResearchHelper.UploadCallback {
        private final WeakReference<SettingActivity> activityRef;

        public WeakUploadCallback(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void uploadFail(String errMsg) {
            LogUtils.i("MyUploadData", "uploadFail errMsg " + errMsg);
            uploadSuccess();
        }

        @Override
        public void uploadSuccess() {
            LogUtils.i("MyUploadData", "uploadSuccess  ");
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.queryUserInfo();
        }
    }
}
