/*
 * Runs the home screen of a respiratory study app. A pull-to-refresh syncs data from the paired
 * watch, stores it and uploads it. The screen shows today's respiration chart, the latest risk
 * card, announcements and a pending questionnaire. A refresh uses the shared device transaction to
 * find the current watch; judgeSmartDevice then starts a chain in which each onHiWearSyncSuccess
 * callback saves one data type and requests the next, with syncStep recording the stage for
 * onProgress. finishSync ends the chain and queued data is uploaded shortly after. ReportPresenter
 * results come back through the view callbacks, and finished WorkManager jobs re-run those
 * queries.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.event.watch.RemoteWatchEvents;
import com.demo.respiratoryhealthstudy.event.watch.WatchAppInstallEvent;
import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import com.demo.respiratoryhealthstudy.home.activity.QuestionnaireActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.MyLineView;
import com.demo.respiratoryhealthstudy.home.view.MyRefreshLottieHeader;
import com.demo.respiratoryhealthstudy.home.view.ResultReasonDialog;
import com.demo.respiratoryhealthstudy.manager.SyncCommandManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.wear.helper.DeviceVersionChecker;
import com.demo.respiratoryhealthstudy.transaction.handler.TransactionErrorHandler;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.homeview.NoticeView;
import com.demo.respiratoryhealthstudy.homeview.MainView;
import com.demo.respiratoryhealthstudy.homepresenter.NoticePresenter;
import com.demo.respiratoryhealthstudy.homepresenter.ReportPresenter;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.service.AlgorithmWorker;
import com.demo.respiratoryhealthstudy.main.service.SleepDataWorker;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureStarter;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.ParseHelper;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchManager;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.model.question.RecycleViewItemData;
import com.demo.respiratoryhealthstudy.model.question.StrategiedQuestionnaireInfo;
import com.demo.respiratoryhealthstudy.model.research.HiOriginalAudio;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.announce.AnnounceView;
import com.study.announce.bridge.NoticeBeanResp;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HiWearKitSyncManager.OnHiWearSyncListener, MainView, NoticeView, HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {
    /**
     * Static flag set by startRefresh and cleared where the code ends a refresh
     * (resetRefreshProgress, the install dialog, the low-version event, transaction errors). Being
     * static, it is shared by all instances of this fragment.
     */
    public static boolean refreshing;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.line1)
    View line;
    @BindView(R.id.line_view)
    MyLineView myLineView;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.testTime)
    TextView testTime;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.see_description)
    TextView seeDescription;
    @BindView(R.id.diseasesState)
    TextView diseasesState;
    @BindView(R.id.diseases_img)
    ImageView diseasesImg;
    @BindView(R.id.tips_linearlayout)
    LinearLayout tips_linearlayout;
    @BindView(R.id.advice_text)
    TextView adviceText;
    @BindView(R.id.advice_title)
    TextView adviceTitle;
    @BindView(R.id.temperature_degrees)
    TextView temperatureDegrees;
    @BindView(R.id.temperature_time)
    TextView temperatureTime;
    @BindView(R.id.advice_time)
    TextView adviceTime;
    @BindView(R.id.iv_guide_icon)
    ImageView ivGuide;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.adviceCard)
    LinearLayout adviceCard;
    @BindView(R.id.home_card)
    ConstraintLayout homeCard;
    @BindView(R.id.refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(com.study.wearlink.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.fail_prompt)
    LinearLayout failPrompt;
    @BindView(R.id.tv_message)
    TextView tipMessage;
    @BindView(R.id.tv_questionnaire_name)
    TextView tvQuestionnaireName;
    @BindView(R.id.cv_questionnaire)
    CardView cvQuestionnaire;
    /**
     * Taken when the respiration stage completes, the first stage of a sync, so every raw-file
     * save later in the same sync carries the same timestamp.
     */
    private long dataReceiveTime;
    /**
     * Stage of the running sync chain, set just before each next request: 1 respiration, 2 RRI, 3
     * blood oxygen, 4 temperature, 5 sleep, 6 active results, 7 cycle results, 8 cycle features, 9
     * audio. onProgress multiplies it into the header percentage.
     */
    private int syncStep;
    /**
     * Heartbeat messages seen since startRefresh. Only the first one during a refresh starts the
     * progress animation.
     */
    private int heartbeatCount;
    /**
     * True between onStop and onStart. While it is true, the privacy dialog is neither shown nor
     * dismissed.
     */
    private boolean isStopped;
    /**
     * Extra percentage for the audio stage, growing by 2 per onProgress call and reset by
     * startRefresh.
     */
    private int syncSum;
    /**
     * Hourly items of today's respiration result, indexed by the bar chart's slide position.
     */
    private List<ItemResp> itemList;
    private RespRateResult rateResult;
    private DeviceStateReceiver stateReceiver;
    private BottomTipDialog tipDialog;
    private TaskStreamDeviceTransaction transaction;
    private ReportPresenter homePresenter;
    private NoticePresenter noticePresenter;
    private LinearLayout announceContainer;
    /**
     * Pending questionnaires, created in initData. Only the first entry is shown on the card or
     * opened by the fill-in button.
     */
    private List<RecycleViewItemData> questionnaires;
    /**
     * Set when the watch reports that its MCU sync finished; this stops startProgressAnimation
     * early.
     */
    private boolean finishMcu;
    public boolean isSmartWatch;
    private MyRefreshLottieHeader refreshHeader;
    /**
     * Time of the last successful sync, 0 until one succeeds. Failed syncs leave it unchanged.
     */
    private long lastAutoRefreshTime = 0L;
    private boolean isPaused;
    private DialogFragment privacyDialog;
    /**
     * Holds the active-measurement result between showInitiativeData and showTodayAlgorithm, which
     * pairs it with the cycle result and then clears it.
     */
    private InitiativeTestResult riskResult;
    /**
     * Bound to the looper of the thread that creates the fragment. Runs the delayed sync toast and
     * the messages sent after activation.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Counts app-version sends from sync callbacks. It is never reset, so only the first three
     * callbacks in the fragment's life send the version.
     */
    private int versionSendCount;
    /**
     * Order matters: the permission check reads grantResults[0] and grantResults[1] against these
     * two entries in this order.
     */
    private Permission[] permissions = new Permission[]{Permission.DEVICE_MANAGER, Permission.NOTIFY};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {

    }

    /**
     * Registers the device-state receiver and both watch listeners, all of which onDestroy
     * removes. Also wires the bar chart so sliding to a bar shows that hour's rate range and clock
     * span.
     */
    @Override
    public void initListener(View view) {
        registerDeviceReceiver();
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
        // Position -1 clears the readout. Otherwise the span starts at the sleep start plus
        // position hours; only the first bar keeps its minutes, and only the last bar ends at the
        // real sleep end. Example with sleep start 22:40: position 0 gives 22:40 - 23:00; position
        // 1 gives start 23:00 and end hour 23 + 1, and that end of 24:00 is rewritten to 00:00.
        barChartView.setSlideListener(position -> {
            if (position == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else {
                if (itemList.get(position) == null) return;
                String respRate = MathUtils.respRateRound(itemList.get(position).getMinValue(), itemList.get(position).getMaxValue());
                setRespRateText(breatheNum, respRate, respRate.length());
                timeRange.setText("---");
                String startTime;
                if (position == 0) {
                    startTime = TimeUtils.formatTime(rateResult.getSleepStartTime() + position * (3600 * 1000), "HH:mm");
                } else {
                    startTime = TimeUtils.formatTime(rateResult.getSleepStartTime() + position * (3600 * 1000), "HH") + ":00";
                }
                String endTime;
                int hour = Integer.parseInt(TimeUtils.formatTime(rateResult.getSleepStartTime() + position * (3600 * 1000), "HH"));
                if (hour == 24) {
                    hour = 0;
                }
                if (position == itemList.size() - 1) {
                    endTime = TimeUtils.formatTime(rateResult.getSleepEndTime(), "HH:mm");
                } else {
                    endTime = (hour + 1) + ":00";
                }
                if ("24:00".equals(startTime)) {
                    startTime = "00:00";
                }
                if ("24:00".equals(endTime)) {
                    endTime = "00:00";
                }
                timeRange.setText(startTime + " - " + endTime);
            }
        });
    }

    /**
     * Advances the header progress while the watch is busy. The runnable re-posts itself on
     * refreshHeader every second with values 0 to 10, eleven ticks in all, and stops early once
     * finishMcu is set by the status message handler.
     */
    private void startProgressAnimation() {
        finishMcu = false;
        // One-element array so the anonymous Runnable can keep incrementing the counter across its
        // runs.
        final int[] progress = {0};
        refreshHeader.post(new Runnable() {
            @Override
            public void run() {
                if (null != refreshHeader) {
                    // 每秒推进一次进度，直到手表MCU同步完成或超过10次
                    if (progress[0] <= 10 && !finishMcu) {
                        LogUtils.i(tag, "进度演戏中..." + progress[0]);
                        refreshHeader.setRefreshProgress(progress[0]);
                        progress[0]++;
                        refreshHeader.postDelayed(this, 1000);
                    } else {
                        LogUtils.i(tag, "进度演戏完毕，finishMcu:" + finishMcu);
                        refreshHeader.removeCallbacks(this);
                    }
                }
            }
        });
    }

    /**
     * With isFirst false, it only scrolls to the top and triggers the layout's auto refresh, which
     * runs the refresh listener set in initView. With isFirst true, it first asks the transaction
     * for the current watch. It refreshes only for a stored watch that is not a new smart watch;
     * otherwise it shows the no-device prompt.
     */
    private void refreshData(boolean isFirst) {
        // Nothing happens while homeRefresh.isRefreshing() is true.
        if (homeRefresh.isRefreshing()) {
            return;
        }
        if (!isFirst) {
            scrollView.scrollTo(0, 0);
            homeRefresh.autoRefresh();
        } else {
            // UI work is posted with runOnUiThread, and isAdded is checked first because the
            // fragment may have detached before the watch lookup answers.
            transaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                if (!isAdded()) {
                    return false;
                }
                boolean isConnect = watch != null && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewAndSmartWatch(watch.getDevice());
                if (isConnect && WatchHelper.getInstance().exist(watch)) {
                    //有设备相连接，执行自动刷新操作
                    LogUtils.i(tag, "有设备相连，开始自动刷新");
                    activity.runOnUiThread(() -> {
                        if (scrollView != null && homeRefresh != null) {
                            scrollView.scrollTo(0, 0);
                            homeRefresh.autoRefresh();
                        }
                    });
                } else {
                    //无设备相连接，不执行自动刷新操作
                    LogUtils.i(tag, "无设备相连，不执行自动刷新");
                    activity.runOnUiThread(() -> showFailPrompt(true, activity.getString(R.string.not_device)));
                }
                // The transaction is quit after the watch check in both branches, ending this
                // lookup.
                transaction.quit();
                return false;
            }).start((errorCode, transactionException) -> {
                handleTransactionException(errorCode, transactionException);
            });
        }
    }

    /**
     * Returns false while the install dialog or the privacy dialog is on screen, true otherwise.
     */
    public boolean isNoDialogShowing() {
        if (tipDialog != null && tipDialog.isShowing()) {
            return false;
        } else if (this.privacyDialog != null && this.privacyDialog.isVisible()) {
            return false;
        }
        return true;
    }

    /**
     * Ends any refresh, then shows the install prompt. The dialog is built once and reused. Its
     * commit opens the health app's device page through a deep link built from the last three
     * characters of the connected device's name. Cancel, commit and dismiss each leave the
     * not-installed tip in the fail prompt.
     */
    private void showInstallDialog() {
        if (homeRefresh == null) {
            return;
        }
        homeRefresh.finishRefresh();
        refreshing = false;
        if (tipDialog == null) {
            tipDialog = new BottomTipDialog(activity, getString(R.string.dialog_title_kit_permission), getString(R.string.dialog_install_tip), "前往安装", false) {
                @Override
                public void onCancelClick() {
                    LogUtils.e(tag, "cancelClick");
                    super.onCancelClick();
                    showDeviceNotInstallTip();
                }

                @Override
                public void commit() {
                    String name = HiWearKitManager.getInstance().getDevice().getName();
                    String path = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + name.substring(name.length() - 3);
                    LogUtils.e(tag, "path = " + path);
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    HomeFragment.this.startActivity(intent);
                    showDeviceNotInstallTip();
                    dismiss();
                }
            };
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDeviceNotInstallTip();
                }
            });
        }
        DialogManager.getInstance().showIfActivityTop(activity, tipDialog, true);
    }

    /**
     * 查询最新问卷
     */
    private void queryQuestionnaire() {
        // Without a network, it shows the network dialog and stops. Otherwise the results arrive
        // at showQuestionnaires or one of the questionnaire error callbacks.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(activity);
            return;
        }
        homePresenter.loadQuestionnaires();
    }

    /**
     * 查询风险等级
     */
    private void queryRiskLevel() {
        // Without a network, it shows the network dialog and stops. Otherwise the chain runs
        // loadInitiativeData, showInitiativeData, loadTodayAlgorithm and showTodayAlgorithm, and
        // ends in showLatestResult.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(activity);
            return;
        }
        //1、查询使用手表的主动测量
        homePresenter.loadInitiativeData();
    }

    /**
     * 更新问卷卡片
     */
    private void updateQuestionnaireCard() {
        // An empty list hides the card and blanks the title. Otherwise the first entry's title is
        // shown; its data is cast to StrategiedQuestionnaireInfo, the type built in
        // showQuestionnaires.
        int visibility = questionnaires.isEmpty() ? View.GONE : View.VISIBLE;
        cvQuestionnaire.setVisibility(visibility);
        tvQuestionnaireName.setText(questionnaires.isEmpty() ? "" : ((StrategiedQuestionnaireInfo) questionnaires.get(0).getData()).getTitle());
    }

    /**
     * 移除已回答过的问卷
     */
    private void removeQuestionnaire(StrategiedQuestionnaireInfo result) {
        // Removes only the first entry whose id matches. The break right after remove stops the
        // enhanced for loop before it touches the modified list, which would otherwise throw
        // ConcurrentModificationException.
        for (RecycleViewItemData questionnaire : questionnaires) {
            String id = questionnaire.getId();
            if (!TextUtils.isEmpty(id) && id.equals(result.getId())) {
                questionnaires.remove(questionnaire);
                break;
            }
        }
        updateQuestionnaireCard();
    }

    @OnClick({R.id.see_detail, R.id.help, R.id.see_description, R.id.tips_linearlayout, R.id.tip, R.id.adviceCard,
            R.id.advice_new_test, R.id.iv_question_close, R.id.fail_prompt, R.id.home_card, R.id.rate_head, R.id.resp_help,
            R.id.advice_help, R.id.advice_tip, R.id.new_test, R.id.iv_home_fill_in})
    public void onClickView(View view) {
        // Repeated taps on the same view are dropped by the filter before any action runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.new_test://开始测量
            case R.id.advice_new_test:
            case R.id.tips_linearlayout://功能引导卡片
                // Starting a measurement is one device transaction: check permissions, request any
                // missing ones, then find the current watch. checkScopeGuideState is true when
                // either permission is missing. If the scope guide has not been shown, the guide
                // appears and the callback returns true; the guide's callback later calls
                // transaction.continueTask().
                transaction.begin().checkPermissions(permissions, grantResults -> {
                    boolean checkScopeGuideState = (!grantResults[0] || !grantResults[1]);
                    LogUtils.e(tag, Thread.currentThread().getName() + " -> " + "checkPermissions callback:" + checkScopeGuideState);
                    if (checkScopeGuideState && !StateHelper.hasScopeGuide()) {
                        activity.runOnUiThread(this::showPermissionGuide);
                    }
                    return checkScopeGuideState && !StateHelper.hasScopeGuide();
                }).requestPermissions(permissions, (cancel, requested, denied) -> {
                    LogUtils.e(tag, "requestPermissions callback");
                    // Cancelling, or denying any permission, ends the transaction with a toast and
                    // stops the measurement start.
                    if (cancel || denied.length > 0) {
                        ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                        transaction.quit();
                    }
                    return false;
                }).currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    // No watch, a NullWatch or a new watch opens the connect dialog. Otherwise
                    // openSmartWatchDevice starts a measurement, but only for a smart watch.
                    if (watch == null || watch instanceof NullWatch || WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                        activity.runOnUiThread(this::showConnectDialog);
                    } else {
                        openSmartWatchDevice(watch);
                    }
                    transaction.quit();
                    return false;
                }).start((errorCode, transactionException) -> {
                    handleTransactionException(errorCode, transactionException);
                });
                break;
            case R.id.help: //信息引导
            case R.id.advice_help:
                ActivityUtils.switchTo(activity, RiskIntroductionActivity.class);
                break;
            case R.id.tip://提示设置
            case R.id.advice_tip:
                ActivityUtils.switchTo(activity, UserNoticeActivity.class);
                break;
            case R.id.see_detail: //查看详情
            case R.id.rate_head:
            case R.id.adviceCard:
            case R.id.home_card:
                ActivityUtils.switchTo(activity, DetailActivity.class);
                break;
            case R.id.see_description:
                // The link text itself is the toggle state: look_more expands the description to
                // unlimited lines, and any other text collapses it back to three.
                if (getString(R.string.look_more).equals(seeDescription.getText())) {
                    description.setMaxLines(Integer.MAX_VALUE);
                    seeDescription.setText(getString(R.string.tucked));
                } else {
                    description.setMaxLines(3);
                    seeDescription.setText(getString(R.string.look_more));
                }
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(activity, RespIntroActivity.class);
                break;
            case R.id.fail_prompt:
                // The action follows the message currently shown. No device switches to the
                // devices tab. Not installed opens the health app's device page through the same
                // deep link as the install dialog. Sync failure opens the failure-cause screen.
                // Any other message does nothing.
                String showText = tipMessage.getText().toString();
                if (getString(R.string.not_device).equals(showText)) {
                    ((MainActivity) activity).selectTab(R.id.content_rb_devices);
                } else if (getString(R.string.device_not_install_tip).equals(showText)) {
                    String name = HiWearKitManager.getInstance().getDevice().getName();
                    String path = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + name.substring(name.length() - 3);
                    LogUtils.e(tag, "path = " + path);
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (getString(R.string.async_fail_tip).equals(showText)) {
                    ActivityUtils.switchTo(activity, FailureCauseActivity.class);
                }
                break;
            case R.id.iv_home_fill_in://填写问卷
                // Opens the first pending questionnaire with request code 1001; onActivityResult
                // uses that code to remove it once it is submitted.
                if (questionnaires != null && questionnaires.size() > 0 && questionnaires.get(0) != null) {
                    StrategiedQuestionnaireInfo questionnaireInfo = (StrategiedQuestionnaireInfo) questionnaires.get(0).getData();
                    if (questionnaireInfo != null) {
                        Intent intent = new Intent(activity, QuestionnaireActivity.class);
                        intent.putExtra("questionnaire", questionnaireInfo);
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            case R.id.iv_question_close://关闭问卷提醒
                // Only hides the card; the entry stays in questionnaires, so the next
                // updateQuestionnaireCard shows it again.
                cvQuestionnaire.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1001 with result code 61001. The returned questionnaire is removed
        // from the list and the card is refreshed.
        if (1001 == requestCode && 61001 == resultCode) {
            StrategiedQuestionnaireInfo result = data.getParcelableExtra("questionnaire_result");
            removeQuestionnaire(result);
            LogUtils.d(tag, "post QUESTIONNAIRE_SUBMIT_SUCCESS");
        }
    }

    /**
     * 设置呼吸率文本
     */
    private void setRespRateText(TextView textView, String value, int textLength) {
        // Appends the per-minute unit and styles the first textLength characters at 24dp in black.
        // Callers pass value.length(), so only the number is styled and the unit keeps the view's
        // default look.
        Spannable spannable = new SpannableString(value + "次/分钟");
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)), 0, textLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(activity.getColor(R.color.black_text)), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 连接手表设备弹窗
     */
    private void showConnectDialog() {
        // A new dialog is built on each call. Its commit switches MainActivity to the devices tab,
        // and dismissing it removes it from DialogManager.
        ConnectDialog dialog = new ConnectDialog(activity) {
            @Override
            public void commit() {
                ((MainActivity) HomeFragment.this.activity).selectTab(R.id.content_rb_devices);
                dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogManager.getInstance().remove(activity, dialog);
            }
        });
        DialogManager.getInstance().showIfActivityTop(activity, dialog, true);
    }

    //设置上方风险提示卡片
    private void updateRiskCard(int status, boolean isInstant) {
        // Status 101 swaps the main card for the advice card, whose text depends on isInstant.
        // Every other status shows the main card with text from getRiskDescription. Icon, label
        // and background are set only for 0, 1 and 3; any other value keeps what the card showed
        // before.
        if (status == 101) {
            adviceCard.setVisibility(View.VISIBLE);
            homeCard.setVisibility(View.GONE);
            adviceText.setText(getString(isInstant ? R.string.advice_text : R.string.advice_text_cy));
            adviceTitle.setText(getString(R.string.advice_again));
        } else {
            adviceCard.setVisibility(View.GONE);
            homeCard.setVisibility(View.VISIBLE);
            String message = getRiskDescription(isInstant, status);
            // The sentinel marks an instant high-risk result, which gets text with a tappable
            // reason link instead of plain text.
            if ("active".equals(message)) {
                setActiveHighLevelSpan(description);
            } else {
                description.setText(message);
            }

            switch (status) {
                case 0: // 暂无数据
                    setCardDetailsVisible(false);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.no_data)); // 暂无数据
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_blue));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_no_data));
                    break;
                case 1: // 未见异常
                    setCardDetailsVisible(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.abnormal));
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_green));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_no_abnormality));
                    break;
                case 3: // 高风险
                    setCardDetailsVisible(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.high_risk));
                    diseasesState.setText(getString(R.string.high_risk_home));
                    diseasesState.setTextColor(ContextCompat.getColor(activity, R.color.home_card_red));
                    homeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_high_risk));
                    break;
            }
        }
    }

    // 主动测量的高风险返回 "active"，由调用方改为带链接的文字
    private String getRiskDescription(boolean isInstant, int status) {
        // Any status other than 1 or 3, including 0, gives an empty description.
        switch (status) {
            case 1:
                return getString(R.string.library_active_no_abnormal);
            case 3:
                return isInstant ? "active" : getString(R.string.library_active_high_level);
            default:
                return "";
        }
    }

    /**
     * True shows the hour readout and the bottom row and makes the header 96dp tall. False hides
     * them and shrinks it to 45dp. The params are set back on the view so the new height takes
     * effect.
     */
    private void setRateHeadExpanded(boolean state) {
        LinearLayout.LayoutParams timeTextParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (state) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            timeTextParams.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            timeTextParams.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(timeTextParams);
    }

    private void setActiveHighLevelSpan(TextView tvPartnerGraph) {
        // The visible text is the high-level description followed by the see-reason text; tapping
        // the link part opens ResultReasonDialog.
        String mTvPartnerGraph = getString(R.string.library_active_high_level) + getString(R.string.see_result_reason);
        SpannableString spannableString = new SpannableString(mTvPartnerGraph);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                ResultReasonDialog dialog = new ResultReasonDialog(activity);
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.font_blue));
            }
        };

        // The clickable span covers the final eight characters of the joined string, so it matches
        // the see_result_reason text only when that text is eight characters long.
        spannableString.setSpan(clickableSpan, spannableString.length() - 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPartnerGraph.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the link would only
        // be colored.
        tvPartnerGraph.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uploads each file in the respAudio folder as an audio attachment. Each upload carries a
     * record time and a unique id made of the health code and the timestamp parsed from the file
     * name. A file is deleted only in the success callback, so failed uploads stay on disk and are
     * picked up the next time this runs.
     */
    private void uploadRespAudio() {
        String audioPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/respAudio";
        File folder = new File(audioPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    HiOriginalAudio audio = new HiOriginalAudio();
                    try {
                        LogUtils.i(tag, "上传的文件路径：" + file.getCanonicalPath());
                        audio.setAudio(file.getCanonicalPath());
                        long timestamp = parseTimestampFromFileName(file.getName());
                        LogUtils.i(tag, "截取的文件时间戳：" + timestamp);
                        if (timestamp == 0L) return;
                        audio.setRecordtime(timestamp);
                        audio.setUniqueid(UserInfoManager.getInstance().getHealthCode() + "_" + timestamp);
                        ResearchHelper.getInstance().uploadWithAttachment(audio, new ResearchHelper.UploadCallback() {
                            @Override
                            public void uploadSuccess() {
                                try {
                                    FileUtils.delete(new File(file.getCanonicalPath()));
                                    LogUtils.i(tag, "音频上传成功,删除音频文件");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void uploadFail(String errorMsg) {
                                LogUtils.i(tag, "音频上传失败：" + errorMsg);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Takes the third underscore-separated part of the name and drops everything from its first
     * dot, so "a_b_12345.wav" gives 12345. Fewer than three parts, or an empty third part, gives
     * 0. A third part that is not a number makes Long.valueOf throw NumberFormatException.
     */
    private Long parseTimestampFromFileName(String fileName) {
        String[] parts = fileName.split("_");
        String timeStamp = "";
        if (2 < parts.length) {
            String substring = parts[2];
            timeStamp = substring.split("\\.")[0];
        }
        if (TextUtils.isEmpty(timeStamp)) return 0L;
        return Long.valueOf(timeStamp);
    }

    /**
     * Once the guide view appears, it records that the guide was shown, so the permission check
     * does not pause again. It then resumes the paused measurement transaction.
     */
    private void showPermissionGuide() {
        ShowScopeGuideHelper.getInstance().showGuideView(activity, dialog -> {
            if (dialog != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(activity, com.study.wearlink.R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                transaction.continueTask();
            }
        });
    }

    /**
     * Test time, divider and description are hidden only for the no-data state of the card.
     */
    private void setCardDetailsVisible(boolean isVisible) {
        if (isVisible) {
            testTime.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        } else {
            testTime.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a custom toast placed just below the toolbar. Reading the toolbar height needs the
     * host activity to be a MainActivity.
     */
    private void showSyncToast(Boolean isSuccess) {
        Toast toast = new Toast(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView toast_text = view.findViewById(R.id.toast_text);
        ImageView toast_img = view.findViewById(R.id.toast_img);
        toast_text.setText(getString(isSuccess ? R.string.async_success : R.string.async_fail));
        toast_img.setImageDrawable(isSuccess ? activity.getDrawable(R.drawable.toast_left) : activity.getDrawable(R.drawable.toast_fail_left));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, ((MainActivity) activity).getToolbarHeight());
        toast.show();
    }

    /**
     * Queues the sleep-data worker from the first cycle result's start time, in whole seconds.
     * Only element 0 is read, so the posted list must not be empty. A start time under 1000 ms
     * rounds to 0 and queues nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void algResult(List<AlgorithmResult> algorithmResultBeanList) {
        LogUtils.i(tag, "收到algResult:" + JSON.toJSONString(algorithmResultBeanList));
        long startTime = algorithmResultBeanList.get(0).getStartTimestamp();
        int seconds = (int) (startTime / 1000L);
        LogUtils.i(tag, "运动表收到的周期结果的开始时间：" + seconds + "s->" + TimeUtils.formatMyTime(seconds * 1000L));
        if (seconds != 0) {
            enqueueSleepWork(seconds);
        }
    }

    /**
     * Any RemoteWatchEvents post runs the watch-checked refresh path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(RemoteWatchEvents remoteWatchEvents) {
        refreshData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lowHealth(EventBusBean e) {
        // State 20 is only acted on while homeRefresh.isRefreshing() is true. Outside that it falls through
        // to the other checks and is ignored.
        if (homeRefresh.isRefreshing() && e.getState() == 20) {
            LogUtils.i(tag, "运动健康版本过低");
            homeRefresh.finishRefresh();
            refreshing = false;
            showLowVersionDialog();
        } else if (e.getState() == 21) {
            LogUtils.i(tag, "进入前台");
            //进入前台，超过1小时则进行一次数据同步
            boolean isOverTime = (System.currentTimeMillis() - lastAutoRefreshTime) > 1 * 60 * 60 * 1000;
            if (isOverTime) {
                LogUtils.i(tag, "进入前台，执行自动刷新：" + lastAutoRefreshTime);
                refreshData(true);
            }
        } else if (e.getState() == 22) {
            LogUtils.i(tag, "收到eventbus消息，新表连接成功");
            //新表连接成功，上传用户信息并执行一次同步
            uploadDeviceInfo();
            hideFailPrompt();
            refreshData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotInstallMessage(WatchAppInstallEvent event) {
        // The prompt is hidden only while it shows the not-installed tip, so other failure
        // messages stay visible.
        if (event.isInstalled()) {
            if (getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText())) {
                hideFailPrompt();
            }
        } else {
            showDeviceNotInstallTip();
        }
    }

    /**
     * Sets up the refresh header, privacy dialog and refresh listener, and fetches the shared
     * device transaction. It then starts the update check and the risk, questionnaire and notice
     * queries. It uses homePresenter, noticePresenter and questionnaires, which initData creates.
     */
    @Override
    public void initView(View view) {
        announceContainer = view.findViewById(R.id.announce_view);
        // Device info is uploaded once per install. The shared-preference flag is set right after
        // the first upload call, whatever that call's outcome.
        boolean isUploadDevice = SPUtil.getData("upload_device_msg", false);
        LogUtils.i(tag, "isUploadDevice:" + isUploadDevice);
        if (!isUploadDevice) {
            /*尚未上传过时上传设备信息*/
            uploadDeviceInfo();
            SPUtil.putData("upload_device_msg", true);
        }

        homeRefresh.setEnableLoadMore(false);
        refreshHeader = new MyRefreshLottieHeader(activity);
        homeRefresh.setRefreshHeader(refreshHeader);
        // The privacy dialog is built once here and later shown when the watch reports a missing
        // privacy agreement. Its button callback does nothing.
        privacyDialog = com.obrora.extra.dialog.PromptDialog.create(activity, "注意", getString(R.string.kit_permission_description), v -> {

        });

        // Each pull or autoRefresh resets the sync counters, then looks up the current watch. A
        // stored watch that is not a new smart watch goes to judgeSmartDevice. Otherwise the
        // refresh ends with the no-device prompt.
        homeRefresh.setOnRefreshListener(refreshlayout -> {
            LogUtils.i(tag, "执行刷新操作");
            startRefresh();
            transaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                LogUtils.i(tag, "fragment是否被加到activity：" + isAdded());
                if (!isAdded()) {
                    return false;
                }
                LogUtils.i(tag, "currentWatch callback");
                boolean isConnect = watch != null && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewAndSmartWatch(watch.getDevice());
                if (isConnect && WatchHelper.getInstance().exist(watch)) {
                    activity.runOnUiThread(() -> judgeSmartDevice(watch));
                } else {
                    activity.runOnUiThread(() -> {
                        if (homeRefresh != null) {
                            homeRefresh.finishRefresh();
                        }
                        refreshing = false;
                        showFailPrompt(true, activity.getString(R.string.not_device));
                    });
                }
                transaction.quit();
                return false;
            }).start((errorCode, transactionException) -> {
                handleTransactionException(errorCode, transactionException);
            });
        });
        // One transaction object serves every device flow in this fragment: refresh, refreshData
        // and measurement start.
        transaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        transaction.setTag(HomeFragment.class.getSimpleName() + "_DeviceTransaction");
        checkAppUpdate();
        queryRiskLevel();
        queryQuestionnaire();
        noticePresenter.loadNotice();
    }

    /**
     * Quietly uploads the stored user info. Called on the first install and when a new watch
     * connects.
     */
    private void uploadDeviceInfo() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        ResearchHelper.getInstance().updateUserInfoQuietly(userInfoBean, true);
    }

    /**
     * Checks the watch firmware against HiWearConfig.softWareVersion with the rule for its kind;
     * if it is too low, the refresh ends with a non-clickable prompt. Otherwise it sets syncStep
     * to 1 and requests respiration data, the first link of the chain that onHiWearSyncSuccess
     * continues. Only a smart watch also clears the prompt and sends the activation message.
     */
    private void judgeSmartDevice(Watch watch) {
        LogUtils.i(tag, "执行judgeSmartDevice方法");
        isSmartWatch = WatchHelper.getInstance().isSmartWatch(watch);
        boolean isVersionLow = isSmartWatch
                ? DeviceVersionChecker.isSmartWatchVersionLow(watch.getDevice().getName(), HiWearConfig.softWareVersion)
                : DeviceVersionChecker.isSportWatchVersionLow(watch.getDevice().getName(), HiWearConfig.softWareVersion);
        if (isVersionLow) {
            homeRefresh.finishRefresh();
            refreshing = false;
            showFailPrompt(false, getString(R.string.tip2));
            LogUtils.i(tag, "穿戴设备版本过低");
            return;
        }
        if (isSmartWatch) {
            LogUtils.i(tag, "连接的是智能表");
            hideFailPrompt();
            syncStep = 1;
            LogUtils.i(tag, "开始同步呼吸率");
            SyncCommandManager.getInstance().syncRespRate();
            HiWearKitManager.getInstance().sendActiveForApp();
            LogUtils.i(tag, "isAppConnectDevice=" + HiWearConfig.isAppConnectDevice);
        } else {
            // For a sport watch, the start is posted to the UI thread; it goes through the same
            // SyncCommandManager call as the smart-watch branch.
            activity.runOnUiThread(() -> {
                syncStep = 1;
                LogUtils.i(tag, "运动表，开始同步呼吸率");
                SyncCommandManager.getInstance().syncRespRate();
            });
        }
    }

    /**
     * Does nothing unless homeRefresh.isRefreshing() is true. Data already collected is still uploaded before
     * the prompt is shown.
     */
    private void onConnectionLost(boolean showTip) {
        if (homeRefresh.isRefreshing()) {
            homeRefresh.finishRefresh();
            resetRefreshProgress();
            uploadPendingData();
            // Only a sport watch has its file sync cancelled here.
            if (!isSmartWatch) {
                HiWearKitSyncManager.getInstance().cancelSyncFiles(true);
            }
            if (showTip) {
                showFailPrompt(true, getString(R.string.not_device));
            }
        }
    }

    /**
     * Resets every per-sync counter, so onProgress and the heartbeat check start from zero for
     * this refresh.
     */
    private void startRefresh() {
        syncStep = 0;
        heartbeatCount = 0;
        syncSum = 0;
        refreshing = true;
        refreshHeader.setRefreshProgress(0);
        hideFailPrompt();
    }

    /**
     * Ends the refresh. The result toast appears only if a refresh was running with the app in the
     * foreground; it is delayed 300 ms and skipped if the fragment paused in the meantime. Only
     * success updates lastAutoRefreshTime. Pending uploads run 2000 ms later on a new Handler
     * bound to the calling thread's looper.
     */
    private void finishSync(boolean isSuccess) {
        if (homeRefresh == null) {
            return;
        }
        LogUtils.i(tag, "mActivityPause1=" + isPaused);
        boolean showBlue = homeRefresh.isRefreshing() && App.getInstance().isForeground();
        if (showBlue) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(tag, "mActivityPause2=" + isPaused);
                    if (!isPaused) {
                        showSyncToast(isSuccess);
                    }
                }
            }, 300);
        }
        if (isSuccess) {
            lastAutoRefreshTime = System.currentTimeMillis();
        }
        homeRefresh.finishRefresh();
        resetRefreshProgress();
        LogUtils.i(tag, "结束同步...");
        new Handler().postDelayed(this::uploadPendingData, 2000);
    }

    /**
     * Each non-empty queue is handed to its uploader and cleared as soon as that call returns.
     * Empty queues are skipped.
     */
    private void uploadPendingData() {
        LogUtils.i(tag, "goCloud");
        if (!UploadData.getInstance().getPMapData().isEmpty()) {
            LogUtils.i(tag, "上Parse的数据size:" + UploadData.getInstance().getPMapData().size());
            ParseHelper.getInstance().uploadData(UploadData.getInstance().getPMapData());
            UploadData.getInstance().clearPMapData();
        }
        if (!UploadData.getInstance().getMapData().isEmpty()) {
            LogUtils.i(tag, "上HiResearch的数据size:" + UploadData.getInstance().getMapData().size());
            UploadHiResearchManager.uploadToHiResearch(UploadData.getInstance().getMapData());
            UploadData.getInstance().clearHiMapData();
        }
    }

    /**
     * Each complete result saves one data type and requests the next. Smart watch order:
     * respiration, RRI, blood oxygen, temperature, sleep, active results, cycle results, cycle
     * features, then audio unless the device app version is low. A sport watch stops after sleep.
     * A partial result saves what arrived and ends the sync as failed; an overtime code shows the
     * failure prompt and ends it the same way.
     */
    @Override
    public void onHiWearSyncSuccess(int resultCode, int fileType, List mapList) {
        LogUtils.i(tag, "同步的数据code:" + resultCode + ",fileType:" + fileType);
        if (this.versionSendCount < 3) {  //最多发送三次app版本号
            WearEngineUtils.sendAppVersionToDevice();
            versionSendCount++;
        }
        if (resultCode == BltError.FLAG_SYNC_ALL) {
            switch (fileType) {
                case BltError.SPO2_SYNC_DIGI_TYPE_ID: //血氧
                    LogUtils.i(tag, "同步的血氧数据size：" + mapList.size());
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveSpo2DataDB(mapList, isSmartWatch);
                        String mapJson = JSON.toJSONString(mapList);
                        // Raw JSON is written on a worker thread and tagged with this sync's
                        // dataReceiveTime.
                        ThreadUtil.INST.excute(() -> com.demo.respiratoryhealthstudy.utils.FileUtils.saveFileOriginData(mapJson, "SPO2", dataReceiveTime));
                    }
                    LogUtils.i(tag, "开始同步体温");
                    syncStep = 4;
                    SyncCommandManager.getInstance().syncTemperature();
                    break;
                case BltError.RRI_SYNC_DIGI_TYPE_ID:  //rri
                    LogUtils.i(tag, "同步的rri数据size：" + mapList.size());
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveRriDataBeanDB(mapList, isSmartWatch);
                        String mapJson = JSON.toJSONString(mapList);
                        ThreadUtil.INST.excute(() -> com.demo.respiratoryhealthstudy.utils.FileUtils.saveFileOriginData(mapJson, "RRI", dataReceiveTime));
                    }
                    LogUtils.i(tag, "开始同步血氧");
                    syncStep = 3;
                    SyncCommandManager.getInstance().syncSpo2();
                    break;
                case BltError.ACTIVE_RESULT_SYNC_TYPE_ID: //主动测量结果
                    LogUtils.i(tag, "智能表主动测量结果：" + JSON.toJSONString(mapList));
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(mapList);
                    }
                    LogUtils.i(tag, "开始同步周期结果表");
                    syncStep = 7;
                    SyncCommandManager.getInstance().syncCycleResult();
                    break;
                case BltError.FEATURE_RESULT_SYNC_TYPE_ID: //周期特征
                    LogUtils.i(tag, "智能表周期特征：" + JSON.toJSONString(mapList));
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveFeathers(mapList);
                    }
                    // Reloading the last algorithm result makes showLastAlgorithm queue the
                    // algorithm worker from just after that result, covering the features just
                    // saved.
                    homePresenter.loadLastAlgorithm();
                    if (isDeviceVersionLow()) { //低版本新表
                        LogUtils.i(tag, "低版本 不同步音频");
                        finishSync(true);
                    } else {
                        LogUtils.i(tag, "新版本 同步音频");
                        syncStep = 9;
                        SyncCommandManager.getInstance().syncAudio();
                    }
                    break;
                case BltError.PERIOD_RESULT_SYNC_TYPE_ID: //周期结果
                    LogUtils.i(tag, "智能表周期结果数据：" + JSON.toJSONString(mapList));
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveCycleResults(mapList);
                        // The start time comes from the first cycle result. An empty list instead
                        // reloads today's respiration result directly.
                        int seconds = (int) (((AlgorithmResultBean) mapList.get(0)).getStartTime() / 1000L);
                        LogUtils.i(tag, "收到的周期结果的开始时间：" + seconds + "s->" + TimeUtils.formatMyTime(seconds * 1000L));
                        if (seconds != 0) {
                            enqueueSleepWork(seconds);
                        }
                    } else {
                        homePresenter.loadRespRateToday();
                    }
                    LogUtils.i(tag, "开始同步周期特征值");
                    syncStep = 8;
                    SyncCommandManager.getInstance().syncCycleFeature();
                    break;
                case BltError.SLEEP_SYNC_DIGI_TYPE_ID: //睡眠
                    LogUtils.i(tag, "同步的睡眠数据：" + JSON.toJSONString(mapList));
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveSleepData(mapList);
                        String mapJson = JSON.toJSONString(mapList);
                        ThreadUtil.INST.excute(() -> com.demo.respiratoryhealthstudy.utils.FileUtils.saveFileOriginData(mapJson, "SLEEP", dataReceiveTime));
                    }
                    if (isSmartWatch) {
                        LogUtils.i(tag, "开始同步主动测量数据");
                        syncStep = 6;
                        SyncCommandManager.getInstance().syncInitiativeResult();
                    } else {  //运动手表
                        homePresenter.loadLastAlgorithm();
                        finishSync(true);
                    }
                    break;
                case BltError.AMBIENT_TEMPERA_SYNC_DIGI_TYPE_ID: //体温
                    LogUtils.i(tag, "同步的体温数据size：" + mapList.size());
                    if (mapList.size() > 0) {
                        List<TemperatureBean> temperatureBeans = new ArrayList<>();
                        for (TemperatureBean bean : (List<TemperatureBean>) mapList) {
                            if (bean.getBodyTemperature() != 0) {  //没有测过空数据不保存
                                temperatureBeans.add(bean);
                            }
                        }
                        // Only non-zero readings go to the database, while the raw file below
                        // keeps the full list.
                        SaveDBUtils.saveTempBeanDB(temperatureBeans, isSmartWatch);
                        String mapJson = JSON.toJSONString(mapList);
                        ThreadUtil.INST.excute(() -> com.demo.respiratoryhealthstudy.utils.FileUtils.saveFileOriginData(mapJson, "TEMPERA", dataReceiveTime));
                    }
                    LogUtils.i(tag, "开始同步睡眠数据");
                    syncStep = 5;
                    SyncCommandManager.getInstance().syncSleep();
                    break;
                case BltError.RESPIRATORY_SYNC_DIGI_TYPE_ID: //呼吸率
                    // Respiration is the first stage, so this time stamps every raw file saved
                    // during the rest of this sync.
                    dataReceiveTime = System.currentTimeMillis();
                    LogUtils.i(tag, "同步的呼吸率数据size：" + mapList.size());
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveRespRateDataDB(mapList, isSmartWatch);
                        String mapJson = JSON.toJSONString(mapList);
                        ThreadUtil.INST.excute(() -> com.demo.respiratoryhealthstudy.utils.FileUtils.saveFileOriginData(mapJson, "RESPIRATORY", dataReceiveTime));
                    }
                    LogUtils.i(tag, "开始同步rri");
                    syncStep = 2;
                    SyncCommandManager.getInstance().syncRri();
                    break;
                case BltError.SYNC_AUDIO_FILE://同步结束
                    LogUtils.i(tag, "音频文件全部同步完成:" + mapList);
                    // Audio is the last stage: the files are uploaded, the sync ends as successful
                    // and the sync log is closed.
                    uploadRespAudio();
                    finishSync(true);
                    HiWearKitSyncManager.getInstance().closeSyncLog();
                    break;
                default:
                    break;
            }
        } else if (resultCode == BltError.FLAG_SYNC_PART_OF) {
            LogUtils.i(tag, "保存部分数据");
            switch (fileType) {
                case BltError.SPO2_SYNC_DIGI_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveSpo2DataDB(mapList, isSmartWatch);
                    }
                    break;
                case BltError.RRI_SYNC_DIGI_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveRriDataBeanDB(mapList, isSmartWatch);
                    }
                    break;
                case BltError.ACTIVE_RESULT_SYNC_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(mapList);
                    }
                    break;
                case BltError.FEATURE_RESULT_SYNC_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveFeathers(mapList);
                    }
                    break;
                case BltError.PERIOD_RESULT_SYNC_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveCycleResults(mapList);
                    }
                    break;
                case BltError.SLEEP_SYNC_DIGI_TYPE_ID: //睡眠
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveSleepData(mapList);
                    }
                    break;
                case BltError.AMBIENT_TEMPERA_SYNC_DIGI_TYPE_ID: //体温
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveTempBeanDB(mapList, isSmartWatch);
                    }
                    break;
                case BltError.RESPIRATORY_SYNC_DIGI_TYPE_ID:
                    if (mapList.size() > 0) {
                        SaveDBUtils.saveRespRateDataDB(mapList, isSmartWatch);
                    }
                    break;
                default:
                    break;
            }
            // Any partial result, whatever its type, ends the chain as failed; no next stage is
            // requested.
            finishSync(false);
        } else if (resultCode == BltError.ERROR_SYNC_OVERTIME) {
            LogUtils.i(tag, "发送指令失败");
            showFailPrompt(true, activity.getString(R.string.async_fail_tip));
            finishSync(false);
        }
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        LogUtils.i(tag, "onHiWearSyncFailed 同步失败：" + Log.getStackTraceString(e));
        if (e instanceof WearEngineException) {
            WearEngineException wearEngineException = (WearEngineException) e;
            // Error code 200 opens the install dialog instead of finishing the sync. That dialog
            // itself calls homeRefresh.finishRefresh() and clears refreshing.
            if (wearEngineException.getErrorCode() == 200) {
                LogUtils.i(tag, "手表侧未安装App");
                showInstallDialog();
                return;
            }
        }
        // Any other failure shows the clickable sync-failure prompt and ends the sync as failed.
        showFailPrompt(true, activity.getString(R.string.async_fail_tip));
        finishSync(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        LogUtils.i(tag, "onPause");
    }

    /**
     * The reported progress is only logged; the header value comes from syncStep times
     * progressChange (9.56 for a smart watch, 11.25 if its device app is low, 20 for a sport
     * watch). Outside audio, the header shows that product plus 10; smart-watch step 2 gives
     * 29.12. During audio (step 9) each call adds 2 to 86.04 and caps at 99 once the total reaches
     * 100, on the seventh call.
     */
    @Override
    public void onProgress(int progress) {
        LogUtils.i(tag, "同步进度：" + progress + ",synCode:" + syncStep + ";syncSum=" + syncSum);
        float progressChange;
        boolean isLowVersion = isDeviceVersionLow();
        if (isLowVersion) {
            progressChange = isSmartWatch ? 11.25f : 20f;
        } else {
            progressChange = isSmartWatch ? 9.56f : 20f;
        }
        if (refreshHeader != null) {
            if (syncStep == 9) {
                syncSum += 2;
                LogUtils.i(tag, "进度：" + (progressChange * syncStep + syncSum));
                if (progressChange * syncStep + syncSum >= 100) {
                    refreshHeader.setRefreshProgress(99);
                } else {
                    refreshHeader.setRefreshProgress(progressChange * syncStep + syncSum);
                }
            } else {
                refreshHeader.setRefreshProgress(progressChange * syncStep + 10);
            }
        }
    }

    /**
     * The version counts as low when it is at or below HiWearConfig.minDeviceAppVersion. A low
     * version skips the audio stage and changes the progress weights.
     */
    private boolean isDeviceVersionLow() {
        LogUtils.i(tag, "设备应用版本:" + HiWearConfig.deviceAppVersion);
        boolean isLow = HiWearConfig.deviceAppVersion <= HiWearConfig.minDeviceAppVersion;
        if (isLow) {
            LogUtils.i(tag, "设备应用版本较低");
        } else {
            LogUtils.i(tag, "设备应用版本为新版本");
        }
        return isLow;
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.i(tag, "onSendMsgSuccess 建立连接成功...");
    }

    @Override
    public void onSendMsgError(int errorCode) {
        LogUtils.i(tag, "onSendMsgError 建立连接失败，错误码：" + errorCode);
    }

    /**
     * Strips the framing with HiWearParams.splitReceiveData and branches on the payload's first
     * byte into status report, heartbeat and version. Status values do one of five things: end the
     * refresh with a privacy prompt, handle activation, mark the MCU sync done, abort because the
     * watch is syncing other files, or start a refresh after an active measurement.
     */
    @Override
    public void onReceiveMsgWithTime(long time, Message message) {
        LogUtils.i(tag, "onReceiveMsgWithTime：" + Arrays.toString(message.getData()));
        if (message.getData() == null || message.getData().length <= 0) {
            return;
        }
        byte[] resultBytes = message.getData();
        LogUtils.e(tag, "接收到:" + HEXUtils.byteToHex(resultBytes) + "\n");
        LogUtils.i(tag, "onReceiveMessage->" + HEXUtils.byteToHex(resultBytes));
        byte[] data = HiWearParams.splitReceiveData(message.getData());
        if (null == data) return;
        if (data[0] == 2 || data[0] == 127) { // 状态上报
            int value = HiWearParams.getValueByHex(data);
            LogUtils.e(tag, "接收的type=" + data[0] + ";value=" + value + "\n");
            if (BltError.ERROR_NO_PRIVACY_AGREEMENT == value) { //未同意隐私
                LogUtils.i(tag, "未同意隐私协议");
                if (homeRefresh != null && homeRefresh.isRefreshing()) {
                    homeRefresh.finishRefresh();
                    resetRefreshProgress();
                    // The privacy dialog is shown only while the fragment is started and the
                    // dialog is not already added.
                    if (!isStopped && !privacyDialog.isAdded()) {
                        privacyDialog.show(activity.getFragmentManager(), "privacy");
                    }
                    showFailPrompt(false, getString(R.string.private_tip));
                }
            } else if (BltError.COMMAND_ACTIVE_SUCCESS == value) { //激活成功
                LogUtils.i(tag, "激活成功");
                // After activation, the app version is sent after 1 s and user info after 2 s,
                // both on the fragment handler.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WearEngineUtils.sendAppVersionToDevice();
                        LogUtils.i(tag, "发送版本号");
                    }
                }, 1000);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WearEngineUtils.sendUserInfoToWatch();
                    }
                }, 2000);
                // Only the privacy and not-installed prompts are cleared on activation; any other
                // message stays.
                if (tipMessage != null && (getString(R.string.private_tip).contentEquals(tipMessage.getText()) || getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText()))) {
                    hideFailPrompt();
                }
                if (!isStopped && privacyDialog != null && privacyDialog.isAdded()) {
                    privacyDialog.dismiss();
                }
                Device currentDevice = HiWearKitManager.getInstance().getDevice();
                // Capacity is opened silently only for a stored watch whose capacity flag is set.
                if (currentDevice != null && WatchHelper.getInstance().exist(currentDevice)) {
                    Watch watch = WatchHelper.getInstance().getWatch(currentDevice.getUuid());
                    if (watch != null && watch.isCapacityOpen()) {
                        SilentOpenWatchUtil.openCapacity();
                    }
                }
            } else if (BltError.ERROR_SYNC_MCU_FINISH == value) {
                LogUtils.i(tag, "手表MCU同步完成");
                finishMcu = true;
            } else if (BltError.ERROR_SYNCING_SMART_LOG == value) {
                LogUtils.i(tag, "正在同步其他文件");
                if (homeRefresh != null && homeRefresh.isRefreshing()) {
                    homeRefresh.finishRefresh();
                    resetRefreshProgress();
                }
                if (isAdded()) {
                    ToastUtils.toast(activity, "正在同步其他文件，请稍后重试");
                }
            } else if (BltError.ERROR_DEVICE_FINISH_DETECTED == value) {
                LogUtils.i(tag, "收到主动测量完成指令");
                // Triggers the refresh listener, whose sync chain includes the active results for
                // a smart watch.
                homeRefresh.autoRefresh();
            }
        } else if (data[0] == -117) { // 心跳
            heartbeatCount++;
            LogUtils.i(tag, "心跳次数：" + heartbeatCount);
            // Only the first heartbeat of a running refresh starts the animation, because
            // startRefresh resets heartbeatCount.
            if (homeRefresh != null && homeRefresh.isRefreshing() && heartbeatCount == 1) {
                startProgressAnimation();
            }
        } else if (data[0] == -97) { // 版本号
            int value = HiWearParams.getValueByHex(data);
            LogUtils.i(tag, "设备应用版本号：" + value);
        }
    }

    /**
     * Shows the newer of the two stored results. With both present, the active result wins unless
     * its timestamp is before the cycle result's end, so a tie goes to the active result. With
     * neither, the card shows the no-data state and the guide card appears.
     */
    private void showLatestResult(InitiativeTestResult initiativeResult, AlgorithmResult algorithmResult) {
        if (initiativeResult != null && algorithmResult == null) {
            showInitiativeResult(initiativeResult);
        } else if (initiativeResult == null && algorithmResult != null) {
            showAlgorithmResult(algorithmResult);
        } else if (initiativeResult == null) { //数据库中什么都没有
            updateRiskCard(0, false);
            tips_linearlayout.setVisibility(View.VISIBLE);
        } else { // 数据库主动与周期结果都有
            if (initiativeResult.getTimestamp() < algorithmResult.getEndTimestamp()) {
                showAlgorithmResult(algorithmResult);
            } else {
                showInitiativeResult(initiativeResult);
            }
        }
    }

    /**
     * Status 101 writes the time into the advice card and any other status writes it into the main
     * card, matching the card updateRiskCard makes visible.
     */
    private void showInitiativeResult(InitiativeTestResult initiativeResult) {
        tips_linearlayout.setVisibility(View.GONE);
        int riskLevel = initiativeResult.getShowRespRiskLevel();
        if (riskLevel == 101) {
            String showTime = getString(R.string.recent_test) + TimeUtils.formatTime(initiativeResult.getTimestamp(), "yyyy/MM/dd HH:mm");
            adviceTime.setText(showTime);
        } else {
            String showTime = getString(R.string.recent_test) + TimeUtils.formatTime(initiativeResult.getTimestamp(), "yyyy/MM/dd HH:mm");
            testTime.setText(showTime);
        }
        updateRiskCard(initiativeResult.getShowRespRiskLevel(), true);
    }

    /**
     * Shows the cycle's start-to-end range, placed in the advice card for status 101 and in the
     * main card otherwise.
     */
    private void showAlgorithmResult(AlgorithmResult processedBean) {
        tips_linearlayout.setVisibility(View.GONE);
        String startTime = TimeUtils.formatTime(processedBean.getStartTimestamp(), "yyyy/MM/dd HH:mm");
        String endTime = TimeUtils.formatTime(processedBean.getEndTimestamp(), "yyyy/MM/dd HH:mm");

        int riskLevel = processedBean.getShowRespRiskLevel();

        if (riskLevel == 101) {
            adviceTime.setText(startTime + " - " + endTime);
        } else {
            testTime.setText(startTime + " - " + endTime);
        }
        updateRiskCard(riskLevel, false);
    }

    /**
     * Queues a one-off AlgorithmWorker from startTime. When the work reaches any finished state
     * (succeeded, failed or cancelled), it reloads the active result so the risk-card chain runs
     * again. The observer is tied to the activity's lifecycle.
     */
    private void enqueueAlgorithmWork(long startTime) {
        Data inputData = new Data.Builder()
                .putLong("startQueryTime", startTime)
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(AlgorithmWorker.class)
                .setInputData(inputData).build();
        LogUtils.i(tag, "执行呼吸算法处理任务");
        WorkManager.getInstance(activity).enqueue(work);
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(work.getId()).observe((LifecycleOwner) activity, workInfo -> {
            if (workInfo != null && workInfo.getState().isFinished()) {
                homePresenter.loadInitiativeData();
            }
        });
    }

    /**
     * Same pattern for SleepDataWorker with a start time in seconds; when it finishes, today's
     * respiration result is reloaded.
     */
    private void enqueueSleepWork(int startTime) {
        Data inputData = new Data.Builder()
                .putInt("startTime", startTime)
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SleepDataWorker.class)
                .setInputData(inputData).build();
        LogUtils.i(tag, "执行呼吸率结果处理任务");
        WorkManager.getInstance(activity).enqueue(work);
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(work.getId()).observe((LifecycleOwner) activity, workInfo -> {
            if (workInfo != null && workInfo.getState().isFinished()) {
                homePresenter.loadRespRateToday();
            }
        });
    }

    /**
     * Every start re-runs the last-algorithm query, which queues the algorithm worker, and today's
     * respiration query.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        isPaused = false;
        homePresenter.loadLastAlgorithm();
        homePresenter.loadRespRateToday();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * A null result collapses the header and resets the chart and texts to no data. Otherwise
     * itemList is replaced before the chart receives it, so slide positions index this list.
     */
    @Override
    public void showRespRateToday(RespRateResult rateResultBean) {
        LogUtils.i(tag, "今天的呼吸率结果：" + JSON.toJSONString(rateResultBean));
        rateResult = rateResultBean;
        if (rateResultBean != null) {
            itemList = rateResultBean.getItemRespList();
            barChartView.setData(itemList, false, rateResult.getSleepStartTime(), rateResult.getSleepEndTime());
            String aveString = MathUtils.respAve(rateResultBean.getAveResp());
            setRespRateText(aveResp, aveString, aveString.length());
            String rangeString = MathUtils.respRateRound(rateResultBean.getMinResp(), rateResultBean.getMaxResp());
            setRespRateText(rangeResp, rangeString, rangeString.length());
            setRateHeadExpanded(true);
        } else {
            barChartView.setData(null, false, 0L, 0L);
            aveResp.setText(getString(R.string.ave_resp_home));
            rangeResp.setText(getString(R.string.ave_resp_home));
            breatheNum.setText(getString(R.string.rate_no_data));
            timeRange.setText("---");
            setRateHeadExpanded(false);
        }
    }

    @Override
    public void showRespRateTodayError(String s) {
        LogUtils.e(tag, "getTodayData：查询失败");
    }

    /**
     * The next algorithm run starts 1 ms after the last result's end. With no result, it starts at
     * the join time stored in initData, or at 0 if that was never stored.
     */
    @Override
    public void showLastAlgorithm(AlgorithmResult processedBean) {
        long startTime;
        if (processedBean == null) {
            startTime = SPUtil.getData("join_study_time", 0L);
        } else {
            startTime = processedBean.getEndTimestamp() + 1;
        }
        LogUtils.i(tag, "开始查询的时间：" + TimeUtils.formatMyTime(startTime));
        enqueueAlgorithmWork(startTime);
    }

    @Override
    public void showLastAlgorithmFailure(String s) {
        LogUtils.e(tag, "查询失败：" + s);
    }

    @Override
    public void showLastAlgorithmError(String s) {
        LogUtils.e(tag, "查询风险等级失败：" + s);
    }

    /**
     * Stores the result and asks for today's algorithm result; showTodayAlgorithm pairs the two.
     */
    @Override
    public void showInitiativeData(InitiativeTestResult initiativeTestResult) {
        LogUtils.i(tag, "queryRiskLevelSuccess:" + JSON.toJSONString(initiativeTestResult));
        riskResult = initiativeTestResult;
        homePresenter.loadTodayAlgorithm();
    }

    @Override
    public void showTodayAlgorithm(AlgorithmResult processedBean) {
        LogUtils.i(tag, "queryRemindSuccess：" + JSON.toJSONString(processedBean));
        showLatestResult(riskResult, processedBean);
        riskResult = null;
    }

    @Override
    public void showTodayAlgorithmError(String s) {
        LogUtils.e(tag, "查询remind失败：" + s);
    }

    /**
     * Status 1 saves the notice flag and URL, shows the container with a new AnnounceView that
     * opens the URL in the web view, and posts EventBus state 23. Any other status saves false and
     * hides the container.
     */
    @Override
    public void showNotice(NoticeBeanResp data) {
        LogUtils.i(tag, "onLoadAnnounceInfoSuccess->status:" + data.getStatus() + "url:" + data.getUrl());
        if (announceContainer != null) {
            if (data.getStatus() == 1) {
                SPUtil.putData("key_notice_state", true);
                SPUtil.putData("key_notice_url", data.getUrl());
                announceContainer.setVisibility(View.VISIBLE);
                AnnounceView announceView = new AnnounceView(getContext(), data, (url) -> {
                    CustomWebViewActivity.start(getContext(), getString(R.string.announce_title), url, 2);
                });
                announceContainer.addView(announceView);
                EventBus.getDefault().post(new EventBusBean(23));
            } else {
                SPUtil.putData("key_notice_state", false);
                announceContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showQuestionnaireError(QuestionnaireInfosResp questionnaireInfosResp) {
        LogUtils.e(tag, "获取调查问卷失败:" + questionnaireInfosResp.getMessage() + ",code:" + questionnaireInfosResp.getCode() + ",statusCode:" + questionnaireInfosResp.getStatusCode());
        hideQuestionnaireCard();
    }

    /**
     * isAdded is checked first because error callbacks can arrive after the fragment has detached.
     */
    private void hideQuestionnaireCard() {
        if (isAdded()) activity.runOnUiThread(() -> cvQuestionnaire.setVisibility(View.GONE));
    }

    @Override
    public void showQuestionnaireListError(String s) {
        LogUtils.e(tag, "获取调查问卷异常:" + s);
        hideQuestionnaireCard();
    }

    /**
     * Wraps each questionnaire and adds it unless contains finds an equal item; that dedup depends
     * on RecycleViewItemData's equals. The card update is posted to the UI thread.
     */
    @Override
    public void showQuestionnaires(QuestionnaireInfos questionnaireInfos) {
        LogUtils.d(tag, "获取调查问卷成功" + " 数据: " + JSON.toJSONString(questionnaireInfos));
        if (questionnaireInfos != null && questionnaireInfos.getQuestionnaires() != null) {
            for (QuestionnaireInfo questionnaire : questionnaireInfos.getQuestionnaires()) {
                StrategiedQuestionnaireInfo aim = new StrategiedQuestionnaireInfo(questionnaire);
                RecycleViewItemData itemData = new RecycleViewItemData(aim.getId(), aim, 1);
                if (!questionnaires.contains(itemData)) {
                    questionnaires.add(itemData);
                }
            }
            activity.runOnUiThread(() -> updateQuestionnaireCard());
        } else {
            hideQuestionnaireCard();
            LogUtils.d(tag, "获取调查问卷成功" + "，但是没数据: ");
        }
    }

    /**
     * Registers for EventBus (onDestroy unregisters), creates both presenters and the
     * questionnaire list, and stores the parsed study join time for showLastAlgorithm.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        noticePresenter = new NoticePresenter();
        homePresenter = new ReportPresenter();
        registerHolder(homePresenter, noticePresenter);
        questionnaires = new ArrayList<>();
        UserSessionInfo userSessionInfo = ResearchHelper.getInstance().getUserSessionInfo();
        if (userSessionInfo != null && userSessionInfo.getJoinTime() != null) {
            SPUtil.putData("join_study_time", TimeUtils.parseTime(userSessionInfo.getJoinTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Public way to end a refresh and reset the header progress.
     */
    public void stopRefresh() {
        homeRefresh.finishRefresh();
        resetRefreshProgress();
    }

    private void resetRefreshProgress() {
        refreshing = false;
        // Progress goes back to 0 after 200 ms.
        refreshHeader.postDelayed(() -> refreshHeader.setRefreshProgress(0), 200);
    }

    public void showFailPrompt(boolean clickable, String message) {
        // Ignored when the fragment is detached or the views are not bound. A clickable prompt
        // also shows the guide arrow; a non-clickable one hides the arrow but keeps its space.
        if (isAdded() && null != failPrompt) {
            failPrompt.setVisibility(View.VISIBLE);
            tipMessage.setText(message);
            failPrompt.setClickable(clickable);
            ivGuide.setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The shown text doubles as the prompt's state, as the fail_prompt click handler relies on.
     */
    public String getTipMessage() {
        return tipMessage.getText().toString();
    }

    public void hideFailPrompt() {
        if (null != failPrompt && failPrompt.getVisibility() == View.VISIBLE) {
            failPrompt.setVisibility(View.GONE);
        }
    }

    private void showDeviceNotInstallTip() {
        showFailPrompt(true, getString(R.string.device_not_install_tip));
    }

    private void showLowVersionDialog() {
        // Looking up the tag first keeps a second dialog from stacking. If no app can handle the
        // store link, the ActivityNotFoundException is caught.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("not_install_huawei_health");
        LogUtils.e(tag, "GeneralDialogFactory == null ? " + (fragment == null));
        if (fragment == null) {
            com.obrora.extra.dialog.TipDialog.newInstance(activity, com.study.wearlink.R.string.note,
                    com.study.wearlink.R.string.low_version_health, v -> {
                        Uri uri = Uri.parse("market://details?id=com.huawei.health");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    })
                    .show(activity.getFragmentManager(), "not_install_huawei_health");
        }
    }

    private void checkAppUpdate() {
        if (NetworkUtils.isAvailable()) {
            LogUtils.i(tag, "网络可用，检查更新");
            ResearchHelper.getInstance().checkUpdate(activity, true, null);
        }
    }

    /**
     * Connecting starts a refresh directly. Disconnecting ends any running refresh, uploads
     * pending data and shows the no-device prompt. Connect failures are only logged.
     */
    private void registerDeviceReceiver() {
        stateReceiver = new DeviceStateReceiver() {
            @Override
            public void onConnected(Device device) {
                LogUtils.i(tag, "设备连接成功");
                refreshData(false);
            }

            @Override
            public void onDisconnected(Device device) {
                LogUtils.i(tag, "设备连接断开");
                onConnectionLost(true);
            }

            @Override
            public void onConnectFail(Device device) {
                LogUtils.i(tag, "setDeviceStateReceiver connectFail");
            }

        };
        DeviceHelper.getInstance().registerReceiver(stateReceiver);
        stateReceiver.setEnabled(true);
    }

    /**
     * Only a smart watch starts a measurement; any other watch does nothing here.
     */
    private void openSmartWatchDevice(Watch watch) {
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            MeasureStarter.start(activity, watch);
        }
    }

    /**
     * Undoes the registrations made in initData and initListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
        if (null != stateReceiver) {
            DeviceHelper.getInstance().unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(tag, "home onDestroyView");
    }

    /**
     * Ends any running refresh and quits the transaction before routing the error. MainActivity's
     * proxy gets the first chance. Only if it returns false is the code dispatched: 0 to 3 go to
     * their own handlers, anything else to the default handler.
     */
    private void handleTransactionException(int what,
                                            DeviceTransaction.TransactionException exception) {
        LogUtils.i(tag, "transactionException:" + exception.getCode());
        if (homeRefresh == null) {
            return;
        }
        if (homeRefresh.isRefreshing()) {
            homeRefresh.finishRefresh();
            refreshing = false;
        }
        transaction.quit();
        if (((MainActivity) activity).handleExceptionProxy(transaction, what, exception)) return;
        switch (what) {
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
            default:
                TransactionErrorHandler.handleErrorCodeDefault(activity, exception);
                break;
        }
    }
}
