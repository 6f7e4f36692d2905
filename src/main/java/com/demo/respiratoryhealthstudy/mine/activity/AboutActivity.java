/*
 * The about screen shows the app version, two tappable links for the user agreement and privacy
 * statement, an entry to ParseTestActivity and, when HiWearConfig.isIntelligent is set, a button
 * that copies logs from a connected watch. initView drives the setup: it starts a ConsentPresenter
 * whose showConsents callback replaces the default URLs, registers a DeviceStateReceiver and this
 * activity as a HiWearKitManager message listener, then builds the links. The syncing flag and the
 * progress bar are shared state: a sync click sets and shows them, and the sync callbacks, a
 * disconnect or a completion message from the device clear them. onDestroy removes both
 * registrations made in initView.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.ParseTestActivity;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentPresenterBase;
import com.demo.respiratoryhealthstudy.presenter.contract.ConsentView;
import com.demo.respiratoryhealthstudy.presenter.impl.ConsentPresenter;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;

/**
 * 关于
 */
public class AboutActivity extends ToolbarActivity implements HiWearKitManager.OnReceiveMsgListener {
    /**
     * Spinner shown while a watch log sync runs; it is hidden again by the success and failure
     * callbacks, by a disconnect, or by the completion message.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_agreements)
    TextView tv_agreements;
    @BindView(R.id.tv_smart_log)
    TextView tv_smart_log;
    @BindView(R.id.tv_test_parse)
    TextView tv_test_parse;

    private ConsentPresenterBase presenter;
    private DeviceStateReceiver deviceStateReceiver;

    /**
     * Set on each click that passes the state checks, then compared with lastSyncTime for the
     * 5-second repeat-click window.
     */
    long clickTime = System.currentTimeMillis();
    /**
     * Starts at 0, so the first click is always far more than 5000 ms past it and starts a sync.
     */
    private long lastSyncTime = 0;
    /**
     * True from the moment syncSmartLog is requested until success, failure, a device disconnect
     * or the completion message; while true, further clicks only show a toast.
     */
    private boolean syncing;

    /**
     * Defaults used until the consent presenter reports URLs; the link spans read these fields
     * when tapped, so a later update still reaches the links.
     */
    private String userProtocolUrl = MessageDispatcher.USER_AGREEMENT_URL;
    private String privacyUrl = MessageDispatcher.PRIVACY_STATEMENT_URL;

    public AboutActivity() {
        // 创建主线程 Handler，未保存引用
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void initData(Intent intent) {
    }

    /**
     * Bridges the presenter's loading calls to the activity; of the showConsents data only the two
     * URLs are kept, and the version numbers are ignored.
     */
    private void initPresenter() {
        presenter = new ConsentPresenter();

        presenter.attachView(new ConsentView() {
            @Override
            public void dismissLoading() {
                AboutActivity.this.dismissLoading();
            }

            @Override
            public Context getViewContext() {
                return AboutActivity.this;
            }

            @Override
            public void showLoading() {
                AboutActivity.this.showLoading();
            }

            @Override
            public void showConsents(int contractVersion, String agreementUrl, int privacyVersion, String statementUrl) {


                // Overwrites the defaults; links already on screen pick up the new URLs on their
                // next tap because they read the fields at click time.
                userProtocolUrl = agreementUrl;
                privacyUrl = statementUrl;


            }

            @Override
            public void showError(String message, String errorCode) {

            }


        });


        presenter.loadConsents();
    }


    /**
     * Joins the two statement titles with "和" and gives each title its own ClickableSpan, so one
     * TextView holds two links.
     */
    private void initAgreementLinks() {


        String statement_1 = getString(R.string.statement_1);
        String statement_4 = getString(R.string.statement_4);

        String contentText = statement_1 + "和" + statement_4;

        SpannableString spannableStr = new SpannableString(contentText);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.e("用户协议");
                // The web page opens only with a connection; otherwise the network dialog is shown
                // instead.
                if (NetworkUtils.isConnected()) {
                    CustomWebViewActivity.start(AboutActivity.this, statement_1, userProtocolUrl, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the base link drawing, then applies the app's blue and drops the default
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }
        }, 0, statement_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span begins one past the first title to skip the single "和" character; for example,
        // with a first title of 4 characters the spans cover [0,4) and [5,end).
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                LogUtils.e("关于隐私的声明");
                if (NetworkUtils.isConnected()) {
                    CustomWebViewActivity.start(AboutActivity.this, statement_4, privacyUrl, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }
        }, statement_1.length() + 1, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreements.setText(spannableStr);

        // ClickableSpan receives taps only with LinkMovementMethod; the transparent highlight
        // stops the tapped span from being tinted.
        tv_agreements.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreements.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Only a disconnect changes state here: it clears syncing and hides the progress bar so an
     * interrupted sync does not block later clicks.
     */
    private void registerDeviceStateReceiver() {

        deviceStateReceiver = new DeviceStateReceiver() {
            @Override
            public void onConnectFail(Device device) {
                LogUtils.i(AboutActivity.this.TAG, "setDeviceStateReceiver connectFail");
            }

            @Override
            public void onConnected(Device device) {
                LogUtils.i(AboutActivity.this.TAG, "设备连接成功");

            }

            @Override
            public void onDisconnected(Device device) {
                //断开连接
                LogUtils.i(AboutActivity.this.TAG, "设备连接断开");
                syncing = false;
                ToastUtils.toastShort("设备连接断开");

                progress.setVisibility(View.INVISIBLE);

            }
        };
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setNotifyImmediately(true);

        LogUtils.i(TAG, "注册连接状态监听广播");

    }

    @Override
    public void initListener() {
        tv_test_parse.setOnClickListener(v -> {
            ActivityUtils.switchTo(AboutActivity.this, ParseTestActivity.class);
        });
    }

    @Override
    public void loadData() {


    }


    @Override
    public void initView() {
        initPresenter();

        registerDeviceStateReceiver();

        HiWearKitManager.getInstance().registerReceiver(this);


        TextView tvVersion = (TextView) findViewById(R.id.tv_app_version);
        // Label built from the version string, a literal "V" and the version text from
        // AppUtils.getAppVersionSubstring.
        tvVersion.setText(getString(R.string.version) + "V" + AppUtils.getAppVersionSubstring(this));

        // Shown for a smart watch only; hidden, it still takes layout space.
        tv_smart_log.setVisibility(HiWearConfig.isIntelligent ? View.VISIBLE : View.INVISIBLE);

        LogUtils.i(TAG, "isIntelligent=" + HiWearConfig.isIntelligent + ";Visibility=" + (tv_smart_log.getVisibility() == View.VISIBLE));

        // Checks run in order (manager connect state, isAppConnectDevice, syncing,
        // HomeFragment.refreshing, then the repeat-click window); each failed check shows a toast
        // and stops without starting a sync.
        tv_smart_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 表示已连接
                if (HiWearKitManager.getInstance().connectState != 2) {
                    LogUtils.i(TAG, "未连接 connectState=" + HiWearKitManager.getInstance().connectState);
                    ToastUtils.toastShort("设备未连接");
                    return;
                }
                if (!HiWearConfig.isAppConnectDevice) {
                    LogUtils.i(TAG, "设备未连接");
                    ToastUtils.toastShort("设备未连接");
                    return;
                }

                if (syncing) {
                    ToastUtils.toastShort("正在同步...");
                    return;
                }
                if (HomeFragment.refreshing) {
                    ToastUtils.toastLong("正在同步数据,请等待同步完成再同步手表日志");
                    return;
                }
                clickTime = System.currentTimeMillis();
                // Example: a sync started at t=10000 ms and a new click at t=13000 ms gives 3000 <
                // 5000, so only "重复点击" is shown.
                if (clickTime - lastSyncTime < 5000) {
                    ToastUtils.toastOnce("重复点击");
                } else {
                    // lastSyncTime moves only when a sync actually starts, so rejected clicks do
                    // not extend the 5-second window.
                    lastSyncTime = clickTime;
                    ToastUtils.toastOnce("开始同步智能表日志,请稍等");
                    syncing = true;

                    HiWearKitSyncManager.getInstance().syncSmartLog(new HiWearKitSyncManager.OnSyncLogListener() {
                        @Override
                        public void onLogSyncSuccess() {
                            syncing = false;
                            ToastUtils.toastShort("日志拷贝完成");
                            progress.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLogSyncFailed() {
                            syncing = false;
                            ToastUtils.toastShort("日志同步失败");
                            progress.setVisibility(View.INVISIBLE);
                        }
                    });

                    // The progress bar is shown after the sync request is made; every ending path
                    // hides it.
                    progress.setVisibility(View.VISIBLE);
                }


            }
        });

        //初始化用户协议的点击事件
        initAgreementLinks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.about);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Undoes both registrations made in initView; the receiver is null until
     * registerDeviceStateReceiver runs, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        HiWearKitManager.getInstance().removeListener(this);
        //解注册广播
        if (deviceStateReceiver != null) {
            DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        }
    }

    /**
     * The message payload is turned into hex and uppercased, and only a payload ending in
     * BltError.ERROR_SYNCLOG_SUCCESS is acted on; it ends the sync like onLogSyncSuccess and also
     * calls closeSyncLog.
     */
    @Override
    public void onReceiveMsgWithTime(long date, Message message) {
        if (message != null) {
            //设备发送过来的数据，data 是字节数组，转为十六进制字符串
            String msg = HEXUtils.byteToHex(message.getData());
            LogUtils.i(TAG, "关于页收到:" + msg);
            if (msg.toUpperCase().endsWith(BltError.ERROR_SYNCLOG_SUCCESS)) {
                syncing = false;
                ToastUtils.toastLong("日志拷贝完成");
                progress.setVisibility(View.INVISIBLE);
                HiWearKitSyncManager.getInstance().closeSyncLog();
            }
        }
    }
}
