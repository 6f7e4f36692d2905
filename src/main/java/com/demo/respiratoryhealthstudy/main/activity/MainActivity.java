/*
 * Runs the four-tab main screen. It swaps home, research, devices and profile fragments in one
 * container and sets the toolbar and status bar for each tab. Device work goes through one shared
 * TaskStreamDeviceTransaction: at startup initView runs a chain that checks and requests wearable
 * permissions, then reads the remote watch list and may offer to connect a new watch; the measure
 * button and some EventBus states start similar chains. Chain failures go through
 * onMainRequestFailed into handleExceptionProxy, which may show a health-app, login or network
 * dialog, and otherwise fall back to per-code handlers. The activity also uploads the push token,
 * consent data and a bound phone number, and follows push-notification deep links.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.link.helper.SmartWatchVersionChecker;
import com.demo.respiratoryhealthstudy.transaction.handler.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.dialog.NewDeviceDialog;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureStarter;
import com.demo.respiratoryhealthstudy.mine.activity.BindPhoneActivity;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.MineFragment;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.ParseHelper;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.model.push.ArticlePushMessage;
import com.demo.respiratoryhealthstudy.module.api.PushTokenUploader;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.event.watch.RemoteWatchEvents;
import com.demo.respiratoryhealthstudy.event.watch.WatchAppInstallEvent;
import com.demo.respiratoryhealthstudy.module.impl.DefaultPushTokenUploader;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentPresenterBase;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentView;
import com.demo.respiratoryhealthstudy.presenter.impl.ConsentPresenter;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppStatusManager;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ConsentView so the ConsentPresenter created in initData can report the loaded consent
 * data back through showConsents or showError.
 */
public class MainActivity extends BaseActivity implements BaseView, ConsentView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    CircleImageView mCivAvatar;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    @BindView(R.id.content_rb_home)
    TextView rbHome;//主页
    @BindView(R.id.content_rb_find)
    TextView rbFind;//研究
    @BindView(R.id.content_rb_devices)
    TextView rbDevice;//设备
    @BindView(R.id.content_rb_mine)
    TextView rbMine;//我的
    @BindView(R.id.homeDetect)
    LottieAnimationView detect;

    /**
     * Log tag used next to the inherited tag; both point at this class in the logs.
     */
    private final String mID = MainActivity.class.getSimpleName();
    /**
     * Static, so the flag is shared by every instance of this activity. onBackPressed sets it, and
     * the message it sends to exitHandler clears it again after 2000 ms.
     */
    private static boolean backPressedOnce;
    /**
     * Bound to the looper of the thread that initialises the class. Only the empty message from
     * onBackPressed reaches handleMessage. The DelayedTaskRunnable posted in startMainRequest runs
     * as a callback and does not reset the flag.
     */
    private static final Handler exitHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            backPressedOnce = false;
        }
    };
    /**
     * Keyed by the tab view ids. The same key is passed to findViewById in updateTabSelection and
     * used to find the fragment to hide in switchFragment.
     */
    private Map<Integer, Fragment> fragments;
    private HomeFragment homeFragment;
    private ConnectDialog connectDialog;
    private ConnectDialog healthAppDialog;
    private ConnectDialog healthNotLoginDialog;
    /**
     * Holds the simple class name of the fragment on screen, so switchFragment can skip a switch
     * to the fragment already shown.
     */
    private String currentFragmentName = "";
    /**
     * -1 means no tab has been selected yet. switchFragment and updateTabSelection both skip their
     * "previous tab" step in that case.
     */
    private int selectedTabId = -1;
    /**
     * Both permission-check callbacks read permissions[0] and permissions[1], so each result array
     * they get must hold at least two entries.
     */
    private Permission[] requiredPermissions = {Permission.DEVICE_MANAGER, Permission.NOTIFY};
    /**
     * Assigned in initView only after checkAppStatus passes. When the app was recycled and
     * initView returns early, it stays unset.
     */
    private TaskStreamDeviceTransaction deviceTransaction;
    /**
     * Lets the first visit to the devices tab pass without posting event 17. Later visits post it.
     * connectSuccess also reads it to decide whether to post event 19.
     */
    private boolean devicesFirstVisit = true;
    /**
     * Same role for the home tab and event 18. Event 18 also makes startCheck run
     * checkCurrentWatch again.
     */
    private boolean homeFirstVisit = true;
    /**
     * Set once the startup chain ends, whether it succeeds, ends on a refused permission or fails.
     * handleExceptionProxy re-requests permissions on error 9 only after this is true.
     */
    private boolean mainRequestFinished = false;
    private NewDeviceDialog newDeviceDialog;
    private BottomTipDialog noticeDialog;
    /**
     * Set before the network dialog is shown and cleared by its callback, so an offline failure
     * opens at most one network dialog at a time.
     */
    private boolean networkDialogShowing = false;
    private BottomTipDialog bindPhoneDialog;
    private PushTokenUploader pushTokenUploader;
    private ConsentPresenterBase presenter;


    /**
     * Writes nothing and skips the superclass, so the fragment manager saves no fragments to
     * restore. A recreated activity starts with an empty container, which initFragments and
     * selectTab fill again.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Returns false after sending the user to SplashActivity and finishing, when AppStatusManager
     * reports the process was recycled. Callers must stop their own setup in that case.
     */
    private boolean checkAppStatus() {
        if (AppStatusManager.getInstance().isRecycleStatus()) {
            LogUtils.i(tag, "checkAppStatus,isRecycleStatus-->LoginActivity");
            Intent it = new Intent(this, SplashActivity.class);
            startActivity(it);
            finish();
            return false;
        } else {
            return true;
        }
    }

    private void setToolbarVisible(boolean isMainFragment) {
        toolbar.setVisibility(isMainFragment ? View.VISIBLE : View.GONE);
        // Runs after layout, because the toolbar height is not known before the view is measured.
        // When the toolbar is hidden the margin is 0, so the fragment container moves up to fill
        // its place.
        toolbar.post(() -> {
            RelativeLayout.LayoutParams fragmentParams = (RelativeLayout.LayoutParams)
                    frameLayout.getLayoutParams();
            fragmentParams.topMargin = isMainFragment ? toolbar.getHeight() : 0;
            frameLayout.setLayoutParams(fragmentParams);
        });
    }

    /**
     * Only the home tab shows the toolbar, title and avatar. The profile tab gets its own status
     * bar colour, and every other tab uses white with the toolbar hidden.
     */
    private void updateStatusBarForFragment(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            AppUtils.setStatusBarLight(this, R.color.bg_white);
            setToolbarVisible(true);
            title.setText(getString(R.string.title));
            setAvatarVisible(true);
        } else if (fragment instanceof MineFragment) {
            AppUtils.setStatusBarLight(this, R.color.mine_bg_only);
            setToolbarVisible(false);
        } else {
            AppUtils.setStatusBarLight(this, R.color.bg_white);
            setToolbarVisible(false);
        }
    }

    /**
     * Builds each tab fragment once for the life of the activity. homeFragment is also kept in a
     * field because several methods call into it directly.
     */
    private void initFragments() {
        fragments = new HashMap<>(4);
        homeFragment = new HomeFragment();
        fragments.put(R.id.content_rb_home, homeFragment);
        FindFragment findFragment = new FindFragment();
        fragments.put(R.id.content_rb_find, findFragment);
        DevicesFragment devicesFragment = new DevicesFragment();
        fragments.put(R.id.content_rb_devices, devicesFragment);
        MineFragment mineFragment = new MineFragment();
        fragments.put(R.id.content_rb_mine, mineFragment);
    }


    /**
     * getToken blocks, so it runs on a worker thread. pushTokenUploader must already be set, which
     * initData does just before this call. A non-empty token is saved under push_token, handed to
     * PollingManager and uploaded. An empty token and an ApiException are only logged.
     */
    private void initHmsPush() {
        ThreadUtil.INST.excute(() -> {
            try {
                String appId = AGConnectServicesConfig.fromContext(this).getString("client/app_id");
                String token = HmsInstanceId.getInstance(this).getToken(appId, "HCM");
                if (!URLS.isRelease()) {
                    LogUtils.e(mID, "initHmsPush appId " + appId + " token " + token);
                } else {
                    LogUtils.e(mID, "initHmsPush appId " + appId + " 生产不能打印token ");
                }
                if (!TextUtils.isEmpty(token)) {
                    SPUtil.putData("push_token", token);
                    LogUtils.i(mID, "initHmsPush save");
                    PollingManager.getInstance().saveToken();
                    pushTokenUploader.upload(token);
                } else {
                    LogUtils.i(mID, "token = null");
                }
            } catch (ApiException e) {
                LogUtils.e(mID, "get token failed, " + Log.getStackTraceString(e));
            }
        });
    }


    /**
     * Takes the path from the notification intent first. If that is empty, it falls back to a path
     * saved in PushFullPath while the app was recycled, and removes that key so the saved path is
     * used once.
     */
    private void handleNotificationJump(Intent it) {
        LogUtils.i(tag, "jumpToPageFromNotification");
        String path = parsePushPath(it);
        if (TextUtils.isEmpty(path)) {
            path = SPUtil.getData("PushFullPath", "");
            if (TextUtils.isEmpty(path)) {
                LogUtils.e(tag, "path is null");
                return;
            } else {
                SPUtil.removeData("PushFullPath");
            }
        }
        // Only this prefix leads anywhere. The JSON after the first brace becomes an
        // ArticlePushMessage, and its title and URL open the web view with mode 1. The other two
        // prefixes are matched but do nothing.
        if (path.startsWith("respiratory_scheme://com.study.respiratory/notify_healthy_detail_activity")) {
            ArticlePushMessage bean = parseJsonPayload(path, ArticlePushMessage.class);
            if (bean != null) {
                CustomWebViewActivity.start(this, bean.getTitle(), bean.getUrl(), 1);
            }
        } else if (path.startsWith("/notify_normal_text")) {
            // 暂未实现
        } else if (path.startsWith("/notify_research_task_activity")) {
            // 暂未实现
        }
    }

    /**
     * Quits the shared transaction and marks the main request finished before routing the error,
     * so a later error 9 re-requests permissions instead of being ignored.
     */
    private void onMainRequestFailed(int code, DeviceTransaction.TransactionException exception) {
        deviceTransaction.quit();
        mainRequestFinished = true;
        handleTransactionError(code, exception);
    }

    /**
     * Selecting the tab that is already selected changes nothing. Otherwise the new tab view is
     * marked selected and the previous one, looked up by its stored id, is cleared.
     */
    private void updateTabSelection(View currentTab) {
        int currentTabId = currentTab.getId();
        if (selectedTabId != currentTabId) {
            currentTab.setSelected(true);
            if (selectedTabId != -1) {
                findViewById(selectedTabId).setSelected(false);
            }
            selectedTabId = currentTabId;
        }
    }


    //判断是否超过7天
    private boolean shouldShowBindPhoneDialog() {
        // A missing key reads as 0, so the first check passes. 7 days is 7*24*60*60*1000 =
        // 604800000 ms, which still fits in an int. For example, if the dialog was last shown at t
        // and it is now t + 604800000, the method returns true.
        long data = SPUtil.getData("sp_key_bind_phone_dialog_show_time", 0L);
        return (System.currentTimeMillis() - data >= 7 * 24 * 60 * 60 * 1000);
    }

    /**
     * Returns true only when nothing else is on screen. The home and devices fragments are asked
     * about their own dialogs only while their tab is selected; the other tabs count as having
     * none. The activity's own network, new-device, connect, health-app and not-logged-in dialogs
     * must also be closed.
     */
    private boolean canShowBindPhoneDialog() {
        boolean isNoHssDialogShowing = true;
        if (selectedTabId == R.id.content_rb_home) {
            isNoHssDialogShowing = homeFragment.isNoDialogShowing();
        } else if (selectedTabId == R.id.content_rb_devices) {
            DevicesFragment devicesFragment = (DevicesFragment) fragments.get(selectedTabId);
            isNoHssDialogShowing = devicesFragment.isNoDialogShowing();
        }
        LogUtils.e(tag, "" + isNoHssDialogShowing);
        LogUtils.e(tag, "" + !networkDialogShowing);
        LogUtils.e(tag, "" + !(newDeviceDialog != null && newDeviceDialog.isShowing()));
        LogUtils.e(tag, "" + !(connectDialog != null && connectDialog.isShowing()));
        LogUtils.e(tag, "" + !(healthAppDialog != null && healthAppDialog.isShowing()));
        LogUtils.e(tag, "" + !(healthNotLoginDialog != null && healthNotLoginDialog.isShowing()));
        return isNoHssDialogShowing &&
                !networkDialogShowing &&
                !(newDeviceDialog != null && newDeviceDialog.isShowing()) &&
                !(connectDialog != null && connectDialog.isShowing()) &&
                !(healthAppDialog != null && healthAppDialog.isShowing()) &&
                !(healthNotLoginDialog != null && healthNotLoginDialog.isShowing());
    }

    /**
     * Startup chain: check the permission group, request the required permissions, then read the
     * remote watch list. A failure at any step goes to onMainRequestFailed.
     */
    private void startMainRequest() {
        LogUtils.e(tag, "Main Task");
        deviceTransaction.begin()
                .checkPermissions(WatchHelper.getInstance().getPermissionsGroup(), permissions -> {
                    // Both entries must be true. If either is false, the permissions count as
                    // given up. The callback returns true exactly when it has queued the scope
                    // guide; showPermissionGuide later calls continueTask.
                    boolean isPermissionGiveUp = false; //子线程，不能弹框
                    if (!(permissions[0] && permissions[1])) {
                        isPermissionGiveUp = true;
                    }
                    LogUtils.e(mID, Thread.currentThread().getName()
                            + " -> checkPermissions callback:" + isPermissionGiveUp);
                    // The callback runs off the main thread, so the guide is posted to the UI
                    // thread. It is shown only while StateHelper records that the guide has not
                    // been shown yet.
                    if (isPermissionGiveUp && !StateHelper.hasScopeGuide()) {
                        runOnUiThread(this::showPermissionGuide);
                    }
                    LogUtils.e(mID, "check -> " + (isPermissionGiveUp && !StateHelper.hasScopeGuide()));
                    return isPermissionGiveUp && !StateHelper.hasScopeGuide();
                })
                .requestPermissions(requiredPermissions, new DeviceTransaction.RequestPermissionsCallback() {
                    @Override
                    public boolean requestResult(boolean allPermissionGiveUp, Permission[] permissionsAccepted, Permission[] permissionsRefused) {
                        LogUtils.e(MainActivity.this.mID, "requestPermissions callback : " + allPermissionGiveUp
                                + ",refuse.length -> "
                                + (permissionsRefused == null ? "null" : permissionsRefused.length));
                        // A null refusal array counts as no refusals. Any refused permission, or
                        // giving up entirely, ends the chain and marks the main request finished.
                        if (allPermissionGiveUp || (permissionsRefused != null && permissionsRefused.length > 0)) {
                            deviceTransaction.quit();
                            mainRequestFinished = true;
                        }
                        return false;
                    }
                })
                .remoteWatchList(WatchHelper.getInstance().getMatchSet(), (watchs, currentWatch) -> {
                    LogUtils.e(mID, "remoteWatchList callback");
                    boolean isNewAndSmartWatch = currentWatch != null &&
                            !(currentWatch instanceof NullWatch) &&
                            WatchHelper.getInstance().isNewAndSmartWatch(currentWatch.getDevice());
                    if (isNewAndSmartWatch) {
                        runOnUiThread(() -> showNewDeviceDialog(currentWatch));
                    } else {
                        if (currentWatch != null && WatchHelper.getInstance().exist(currentWatch)) {
                            if (currentWatch.isCapacityOpen()) {
                                SilentOpenWatchUtil.openCapacity();
                            }
                            exitHandler.postDelayed(new DelayedTaskRunnable(this), 2000);
                        }
                    }
                    // Set on every path through this callback, and a state event is posted so
                    // listeners can refresh from the new watch list.
                    mainRequestFinished = true;
                    EventBus.getDefault().post(RemoteWatchEvents.createStateEvent());
                    return false;
                })
                .start((code, exception) -> {
                    MainActivity.this.onMainRequestFailed(code, exception);
                });

    }

    //判断手机号是否为空
    private boolean isPhoneNumberEmpty() {
        // Reads the phone number from the cached user info; an empty or null number counts as
        // empty.
        return TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhoneNumber());
    }

    /**
     * Takes the text from the first '{' to the end and runs it through JsonSanitizer before Gson
     * parses it. For example, "…/notify_healthy_detail_activity?{"title":"T","url":"U"}" yields
     * {"title":"T","url":"U"}. A path with no brace passes null to the sanitizer.
     */
    private <T> T parseJsonPayload(String path, Class<T> beanClass) {
        int i = path.indexOf("{");
        String parseJsonStr = com.google.json.JsonSanitizer.sanitize(i == -1 ? null : path.substring(i));
        LogUtils.i(tag, "parseJsonStr=" + parseJsonStr.length() + ";data=" + parseJsonStr);
        return new Gson().fromJson(parseJsonStr, beanClass);
    }

    /**
     * The intent's data URI is used only when the StartFromPushNotification extra is true.
     * Otherwise, or with a null intent or null URI, the result is an empty string, which callers
     * treat as no path.
     */
    private String parsePushPath(Intent it) {
        LogUtils.i(tag, "parsePushPath");
        String path = "";
        if (it != null) {
            boolean isNotice = it.getBooleanExtra("StartFromPushNotification", false);
            LogUtils.i(tag, "parsePushPath isNotice=" + isNotice);
            if (isNotice) {
                Uri uri = it.getData();
                LogUtils.i(tag, "parsePushPath uri=" + uri);
                if (uri != null) {
                    path = uri.toString();
                    LogUtils.i(tag, "parsePushPath path=" + path.length() + ";path=" + path);
                }
            }
        }
        return path;
    }

    /**
     * 设置头像
     */
    private void setAvatarVisible(boolean visible) {
        if (visible) {
            mCivAvatar.setVisibility(View.VISIBLE);
            UserInfoBean mUserInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
            if (mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.getUserPhoto())) {
                AvatarShowCompat.show(this, mUserInfoBean, mCivAvatar);
            }

        } else {
            mCivAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Built once and reused. Confirming closes the dialog and opens BindPhoneActivity. The show
     * time is stored only when the dialog actually appears, which restarts the seven-day wait in
     * shouldShowBindPhoneDialog.
     */
    private void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new BottomTipDialog(this, getString(R.string.bind_phone_tip_title), getString(R.string.bind_phone_tip), getString(R.string.agree), false) {
                @Override
                public void commit() {
                    MainActivity.this.bindPhoneDialog.dismiss();
                    ActivityUtils.switchTo(MainActivity.this, BindPhoneActivity.class);
                }
            };
        }
        if (!bindPhoneDialog.isShowing()) {
            bindPhoneDialog.show();
            SPUtil.putData("sp_key_bind_phone_dialog_show_time", System.currentTimeMillis());
        }
    }

    /**
     * Built once, and setWatch updates it on each call. On confirm, an empty
     * HiWearConfig.softWareVersion sends the user to the app via its scheme. Otherwise the
     * smart-watch or regular version check runs on the device name: true opens LinkErrorActivity
     * with the error version, false runs connectSuccess.
     */
    private void showNewDeviceDialog(Watch watch) {
        if (newDeviceDialog == null) {
            (newDeviceDialog = new NewDeviceDialog(this) {
                @Override
                public void commit() {
                    dismiss();
                    LogUtils.e(MainActivity.this.mID, "HiWearConfig.softWareVersion -> " + HiWearConfig.softWareVersion);
                    if (TextUtils.isEmpty(HiWearConfig.softWareVersion)) {
                        OpenLinkUtils.jumpToAppByScheme(MainActivity.this);
                    } else {
                        boolean isSmartWatch = WatchHelper.getInstance().isSmartWatch(watch);
                        if ((isSmartWatch ? SmartWatchVersionChecker.checkSmartWatch(watch.getDevice().getName(), HiWearConfig.softWareVersion)
                                : SmartWatchVersionChecker.checkWatch(watch.getDevice().getName(), HiWearConfig.softWareVersion)
                        )) {
                            LinkErrorActivity.start(MainActivity.this, isSmartWatch, SmartWatchVersionChecker.getErrorVersion(watch.getDevice().getName()));
                        } else {
                            connectSuccess(watch);
                        }
                    }
                }

                // Saves the dialog's watch first. It posts event 19 only if the devices tab was
                // visited before, then picks the background image from the watch type. Watch types
                // other than the two listed show a toast and return, after the save has already
                // happened. Otherwise it marks the device with connect state 2 and opens
                // WatchDetailActivity with request code 9001.
                private void connectSuccess(Watch newConnectWatch) {
                    Watch watch = getWatch();
                    WatchHelper.getInstance().saveWatch(watch);
                    if (devicesFirstVisit == false) {
                        EventBus.getDefault().post(new EventBusBean(19));
                    }
                    int resId;
                    if (watch instanceof GalileoWatch) {
                        resId = R.mipmap.bg_connect_watch;
                    } else if (watch instanceof JupiterWatch) {
                        resId = R.mipmap.bg_connect_placeholder;
                    } else {
                        ToastUtils.toastShort("不支持的设备");
                        return;
                    }
                    watch.getDevice().setConnectState(2);
                    LogUtils.i(MainActivity.this.tag, "Watch.hashCode=" + watch.getDevice().getClass().hashCode() + ";toString=" + watch.getDevice().toString());
                    WatchDetailActivity.start(MainActivity.this, watch, resId, 9001);
                }
            }).setOnDismissListener(di -> deviceTransaction.continueTask());
        }
        newDeviceDialog.setWatch(watch);
        DialogManager.getInstance().showIfActivityTop(this, newDeviceDialog, true);
    }

    /**
     * The message is formatted with the device name of the watch passed on the first call; later
     * calls reuse that dialog unchanged. Confirming opens the URL saved under key_notice_url in
     * the web view with mode 2.
     */
    private void showNoticeDialog(Watch currentWatch) {
        if (noticeDialog == null) {
            String string = String.format(getString(R.string.notice_research), currentWatch.getDevice().getName());
            (noticeDialog = new BottomTipDialog(MainActivity.this, getString(R.string.dialog_title_kit_permission), string, getString(R.string.go_to), false) {
                @Override
                public void onCancelClick() {
                    LogUtils.e(MainActivity.this.mID, "cancelClick");
                    super.onCancelClick();
                }

                @Override
                public void commit() {
                    String url = SPUtil.getData("key_notice_url", "");
                    CustomWebViewActivity.start(
                            getContext(),
                            MainActivity.this.getString(R.string.announce_title),
                            url,
                            2);
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        DialogManager.getInstance().showIfActivityTop(this, noticeDialog, true);
    }


    /**
     * selectTab calls this before updateTabSelection, so selectedTabId still holds the old tab
     * here and its fragment is the one hidden. The target is shown if it was added before;
     * otherwise it is added under its class name as the tag.
     */
    private void switchFragment(Fragment targetFragment) {
        String fragmentName = targetFragment.getClass().getSimpleName();
        if (currentFragmentName.equals(fragmentName)) {
            return;
        }
        updateStatusBarForFragment(targetFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (selectedTabId != -1) {
            transaction.hide(fragments.get(selectedTabId));
        }
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fragment_container, targetFragment, fragmentName);
        }
        transaction.commit();
        currentFragmentName = fragmentName;
    }

    /**
     * Runs only when the guide returns a dialog. It records that the guide was shown, so later
     * permission checks stop returning true, restores the status bar colour and resumes the paused
     * chain.
     */
    private void showPermissionGuide() {
        ShowScopeGuideHelper.getInstance().showGuideView(MainActivity.this, dialog -> {
            if (dialog != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(this, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                deviceTransaction.continueTask();
            }
        });
    }

    /**
     * Reached through startCheck for event states 18 and 23. A new watch opens the new-device
     * dialog if it is a smart watch, or the notice dialog if key_notice_state is set; a known
     * watch sets HiWearConfig.isAppConnectDevice. A quit or failure goes to onMainRequestFailed.
     */
    private void checkCurrentWatch() {
        deviceTransaction.begin()
                .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    LogUtils.e(mID, "currentWatch callback");
                    boolean hasDevice = watch != null && !(watch instanceof NullWatch);
                    if (hasDevice) {

                        if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                            runOnUiThread(() -> {
                                if (WatchHelper.getInstance().isSmartWatch(watch)) {
                                    showNewDeviceDialog(watch);
                                } else {
                                    boolean noticeState = SPUtil.getData("key_notice_state", false);
                                    if (noticeState) {
                                        showNoticeDialog(watch);
                                    }
                                }
                            });
                        } else {
                            HiWearConfig.isAppConnectDevice = true;
                        }
                    }
                    // The device counts as present only if it exists, is not a new smart watch and
                    // is saved. The home prompt is hidden only when it currently shows the
                    // no-device text, so other prompts stay on screen.
                    boolean exist = hasDevice
                            && !WatchHelper.getInstance().isNewAndSmartWatch(watch.getDevice())
                            && WatchHelper.getInstance().exist(watch);
                    if (exist) {
                        if (getString(R.string.not_device).equals(homeFragment.getTipMessage())) {
                            runOnUiThread(() -> {
                                homeFragment.hideFailPrompt();
                            });
                        }
                    } else {
                        runOnUiThread(() -> {
                            homeFragment.showFailPrompt(true, getString(R.string.not_device));
                        });
                    }
                    return false;
                })
                .start((code, exception) -> {
                    MainActivity.this.onMainRequestFailed(code, exception);
                });
    }

    /**
     * The proxy handles the cases it knows from exception.getCode() first. Only if it returns
     * false does the outer code pick a specific TransactionErrorHandler method; unlisted codes go
     * to the default handler.
     */
    private void handleTransactionError(int code, DeviceTransaction.TransactionException exception) {
        if (handleExceptionProxy(deviceTransaction, code, exception)) {
            return;
        }

        // 处理特定错误码
        switch (code) {
            case 6:
                TransactionErrorHandler.handleErrorCode6(this, exception);
                break;

            case 3:
                TransactionErrorHandler.handleErrorCode3(this, exception);
                break;

            case 2:
                TransactionErrorHandler.handleErrorCode2(this, exception);
                break;

            case 1:
                TransactionErrorHandler.handleErrorCode1(this, exception);
                break;

            case 0:
                TransactionErrorHandler.handleErrorCode0(this, exception);
                break;

            default:
                TransactionErrorHandler.handleErrorCodeDefault(this, exception);
                break;
        }
    }

    @Override
    public void showConsents(int contractVersion, String contractUrl, int privacyVersion, String privacyUrl) {
        // Hands the contract and privacy versions and URLs straight to MessageDispatcher, which
        // decides what to show.
        MessageDispatcher.dispatchConsents(this, contractVersion, contractUrl, privacyVersion, privacyUrl);
    }

    @Override
    public void showError(String msg, String code) {
        // A failed consent load is only logged; the screen carries on without it.
        LogUtils.e(mID, "获取新合同信息失败");
    }

    /**
     * Returns true when it dealt with the error itself, checking exception codes 9, 15 and 3 in
     * that order and then a lost network. While the startup chain is still running, error 9 is
     * swallowed without a new request.
     */
    public boolean handleExceptionProxy(DeviceTransaction deviceTransaction,
                                        int code,
                                        DeviceTransaction.TransactionException exception) {
        LogUtils.e(tag,
                "=== exceptionProxy === mainRequestFinish=" + MainActivity.this.mainRequestFinished);

        int errorCode = exception.getCode();

        // 9 运动健康App权限未授予
        if (errorCode == 9) {
            if (mainRequestFinished) { // 检查任务执行完
                // Error 9 inside this nested request is swallowed. Without that, a still-missing
                // permission would start the same request again through handleTransactionError.
                // Other codes go through the normal handling.
                deviceTransaction.begin()
                        .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(),
                                (allPermissionGiveUp, permissionsAccepted, permissionsRefused) -> {
                                    LogUtils.e(mID, "requestPermissions callback");
                                    if (allPermissionGiveUp || permissionsRefused.length > 0) {
                                        ToastUtils.toastShort("运动健康权限未授予，请重试或前往运动健康授予权限");
                                        deviceTransaction.quit();
                                    }
                                    return false;
                                })
                        .start((innerCode, innerException) -> {
                            if (innerException.getCode() == 9) { // 9 运动健康App权限未授予
                                // 拦截，不用处理
                                return;
                            }
                            // 其它code的exception统一在默认方式处理
                            MainActivity.this.handleTransactionError(innerCode, innerException);
                        });
            }
            return true;
        }

        // Shows one reused dialog asking the user to open the health app by hand; its button opens
        // the health app and closes the dialog.
        if (errorCode == 15) {
            if (healthAppDialog == null) {
                (healthAppDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        dismiss();
                    }
                }).setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthAppDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthAppDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(this, healthAppDialog, true);
            }
            return true;
        }

        // Same pattern for code 3, with the login-first message, and the button again opens the
        // health app.
        if (errorCode == 3) {
            if (healthNotLoginDialog == null) {
                LogUtils.e(tag, "healthNotLoginDialog == null");
                (healthNotLoginDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        dismiss();
                    }
                }).setMessage(getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthNotLoginDialog.isShowing()) {

                LogUtils.e(tag, "healthNotLoginDialog.isShowing()" + healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(this, healthNotLoginDialog, true);
            }
            return true;
        }

        // Any unrecognised error while offline becomes one network dialog. The flag guards against
        // stacking and is cleared by the dialog's callback.
        if (!NetworkUtils.isConnected()) {
            if (!networkDialogShowing) {
                networkDialogShowing = true;
                NetworkUtils.showDialogFragment(MainActivity.this, v -> {
                    networkDialogShowing = false;
                });
            }
            return true;
        }
        return false;
    }

    public int getToolbarHeight() {
        // Returns 0 until the toolbar has been laid out.
        return toolbar.getHeight();
    }

    /**
     * DialogManager registration comes before anything here can show a dialog. The consent
     * presenter is registered before it starts loading. pushTokenUploader is created before
     * initHmsPush, whose worker thread uses it.
     */
    @Override
    public void initData(Intent intent) {
        DialogManager.getInstance().register(this);
        ParseHelper.getInstance().uploadParseHistory();
        UploadHiResearchManager.uploadHistoryToHiResearch();
        ApplicationUtils.setIsLogin(true);
        presenter = new ConsentPresenter();
        registerHolder(presenter);
        presenter.loadConsents();
        pushTokenUploader = new DefaultPushTokenUploader();
        initHmsPush();
        uploadPhoneIfNeeded();
    }

    /**
     * Uploads only when a user is stored, has a phone number, and the is_upload_phone_number flag
     * is still false.
     */
    private void uploadPhoneIfNeeded() {
        UserInfoBean userInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
        boolean isUploadPhone = SPUtil.getData("is_upload_phone_number", false);
        LogUtils.i(mID, "isUploadPhone:" + isUploadPhone);
        if (userInfoBean != null && !isUploadPhone && !TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
            UploadHiResearchManager.uploadPhoneToResearch(userInfoBean);
        }

    }

    /**
     * Fragments and the home tab are set up before the recycle check, so the screen has content
     * even when setup stops early. In that case a clicked push path is saved under PushFullPath,
     * and handleNotificationJump picks it up on the next full start.
     */
    @Override
    public void initView() {
        initFragments();
        selectTab(R.id.content_rb_home);
        if (!checkAppStatus()) {
            String pushFullPathClick = parsePushPath(getIntent());
            if (!TextUtils.isEmpty(pushFullPathClick)) {
                SPUtil.putData("PushFullPath", pushFullPathClick);
                LogUtils.i(tag, "App recycle save push path");
            }
            return;
        }
        // Plays the breathing-measure Lottie animation, whose frame images are loaded from the
        // images/2/ asset folder.
        detect.setImageAssetsFolder("images/2/");
        detect.setAnimation("huxi_celiang.json");
        detect.playAnimation();
        // The cast requires DeviceHelper to return a TaskStreamDeviceTransaction. The tag set next
        // marks this activity's use of the shared transaction in its logs.
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        deviceTransaction.setTag(MainActivity.class.getSimpleName() + "_DeviceTransaction");
        startMainRequest();
        handleNotificationJump(getIntent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Turns on EventBus registration in the base activity so startCheck and updateAccount receive
     * events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Repeat visits post 17 for devices and 18 for home. This activity's own startCheck answers 18
     * by re-checking the current watch. Example: home is opened at startup without an event, and
     * coming back to it later posts 18 and runs checkCurrentWatch.
     */
    public void selectTab(int tabId) {
        if (tabId == R.id.content_rb_devices) {
            if (devicesFirstVisit) {
                devicesFirstVisit = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(17));
            }
        }
        if (tabId == R.id.content_rb_home) {
            if (homeFirstVisit) {
                homeFirstVisit = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(18));
            }
        }
        Fragment targetFragment = fragments.get(tabId);
        switchFragment(targetFragment);
        View currentTab = findViewById(tabId);
        updateTabSelection(currentTab);
    }


    @Override
    public boolean showToolbar() {
        return true;
    }


    @Override
    protected void initToolbar() {
        // Asks for dark status bar icons, which fits the light status bar colours set per tab.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setSupportActionBar(toolbar);
    }


    /**
     * 双击退出的Handler 用static避免内存泄漏
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.toastShort(getString(R.string.back_tip));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ActivityStackManager.getInstance().finishAllActivities();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases this activity from DialogManager and unregisters the wear kit receivers,
        // because those managers outlive the activity.
        super.onDestroy();
        DialogManager.getInstance().destroy(this);
        LogUtils.i(mID, "onDestroy unregisterReceiver");
        HiWearKitManager.getInstance().unregisterReceiver();
        HiWearKitSyncManager.getInstance().unregisterReceiver();
    }

    @OnClick({R.id.content_rb_home, R.id.content_rb_find, R.id.content_rb_devices, R.id.content_rb_mine, R.id.begin_detect, R.id.homeDetect, R.id.icon})
    public void onViewClicked(View v) {
        // Repeated taps that MultiClickFilter catches are dropped before any work starts.
        if (MultiClickFilter.getInstance().mayFilter(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.begin_detect || id == R.id.homeDetect) {
            LogUtils.e(tag, "点击主页开始主动测量");
            // Measure chain: check and request the required permissions, then read the current
            // watch. With no usable watch, the connect dialog is shown; otherwise measuring starts
            // on the home fragment. The chain is quit in both cases, and failures go through
            // onMainRequestFailed, which also marks the main request finished.
            deviceTransaction.begin()
                    .checkPermissions(requiredPermissions, permissions -> {
                        boolean isPermissionGiveUp = false; //子线程，不能弹框
                        if (!(permissions[0] && permissions[1])) {
                            isPermissionGiveUp = true;
                        }
                        LogUtils.e(mID, Thread.currentThread().getName() + " -> checkPermissions callback:" + isPermissionGiveUp);
                        if (isPermissionGiveUp && !StateHelper.hasScopeGuide()) {
                            runOnUiThread(MainActivity.this::showPermissionGuide);
                        }
                        return isPermissionGiveUp && !StateHelper.hasScopeGuide();
                    })
                    .requestPermissions(requiredPermissions, (allPermissionGiveUp, permissionsAccepted, permissionsRefused) -> {
                        LogUtils.e(mID, "requestPermissions callback");
                        if (allPermissionGiveUp || permissionsRefused.length > 0) {
                            ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                            deviceTransaction.quit();
                        }
                        return false;
                    })
                    .currentWatch(WatchHelper.getInstance().getMatchSet(), currentWatch ->
                    {
                        //检测是否绑定了设备
                        boolean noBind = currentWatch == null
                                || currentWatch instanceof NullWatch
                                || WatchHelper.getInstance().isNewAndSmartWatch(currentWatch.getDevice());
                        if (noBind) {
                            runOnUiThread(() -> {
                                if (connectDialog == null) {
                                    connectDialog = new WatchConnectDialog(MainActivity.this, MainActivity.this);
                                }
                                DialogManager.getInstance().showIfActivityTop(MainActivity.this, connectDialog, true);
                            });
                        } else {
                            MeasureStarter.startMeasure(this, homeFragment, currentWatch);
                        }
                        deviceTransaction.quit();
                        return false;
                    }).start((code, exception) -> {
                        MainActivity.this.onMainRequestFailed(code, exception);
                    });


        } else {
            switch (id) {
                case R.id.content_rb_devices:
                case R.id.content_rb_find:
                case R.id.content_rb_home:
                case R.id.content_rb_mine:
                    // Each tab view id is also a key in fragments, so the view id can be passed
                    // straight to selectTab.
                    selectTab(v.getId());
                    break;
                case R.id.icon:
                    //进入个人信息页面
                    PersonalInfoActivity.start(this, UserInfoBeanDB.getInstance().getUserInfo(), 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCheck(EventBusBean v) {
        if (v.getState() == 18 || v.getState() == 23) {
            checkCurrentWatch();
        }
    }

    @Subscribe
    public void updateAccount(EventBusBean msg) {
        if (msg.getState() == 1) {
            //更新帐号信息
            UserInfoBean userInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
            if (userInfoBean != null) {
                AvatarShowCompat.show(MainActivity.this, userInfoBean, mCivAvatar);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtils.i(tag, "onNewIntent");
        if (MeasureErrors.isDevicesRestart(intent.getIntExtra("restart_type", 0))) {
            selectTab(R.id.content_rb_devices);
        } else {
            selectTab(R.id.content_rb_home);
        }
        handleNotificationJump(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a phone number only when none is stored, seven days have passed since the last
        // prompt, and no other dialog is showing. The dialog is posted one second later on the UI
        // handler.
        if (isPhoneNumberEmpty() && shouldShowBindPhoneDialog()) {
            LogUtils.e(tag, "需要弹");
            if (canShowBindPhoneDialog()) {
                SPUtil.getData("sp_key_bind_phone_dialog_show_time", System.currentTimeMillis());
                LogUtils.e(tag, "可以弹");
                HandlerUtils.getInstance().ui(null).postDelayed(() -> {
                    showBindPhoneDialog();
                }, 1000);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(tag, "onRestart");
        // Re-checks, each time the activity comes back into view, whether the wear app is
        // installed on a saved smart watch. The result is broadcast as a WatchAppInstallEvent;
        // lookup errors are only logged.
        Device device = HiWearKitManager.getInstance().getDevice();
        if (device != null) {
            if (WatchHelper.getInstance().isSmartWatch(device) &&
                    WatchHelper.getInstance().exist(device)) {
                HiWearKitManager.getInstance().isInstallDeviceApp(
                        "com.study.respiratory.wear",
                        new HiWearKitManager.OnDeviceAppInstallListener() {
                            @Override
                            public void onError(int errorCode) {
                                LogUtils.e(MainActivity.this.tag, "智能表静默检测是否安装应用失败，code：" + errorCode);
                            }

                            @Override
                            public void onSuccess(Boolean isInstall) {
                                LogUtils.e(MainActivity.this.tag, "智能表静默检测是否安装应用，结果：" + isInstall);
                                EventBus.getDefault().post(new WatchAppInstallEvent(isInstall));
                            }
                        });
            }
        }


    }

    @Override
    protected void onStop() {
        // Tells DialogManager that this activity is no longer visible.
        super.onStop();
        LogUtils.e(tag, "onStop");
        DialogManager.getInstance().stop(this);
    }
}
