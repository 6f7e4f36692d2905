/*
 * Runs one active breathing measurement, from a short prepare countdown through data collection
 * and the algorithm to a saved result or an error screen. createPresenter reads the intent's
 * MeasureParams and picks a phone or smart-device presenter. initData then binds BreatheAlgService
 * and, once it connects, starts collection or detection according to restartType. The presenter
 * reports back through the MeasureView callbacks, which update the countdown and tips. The cough
 * algorithm's JSON output is turned into a cough bean, attached to the input bean and passed to
 * presenter.calculate. The final output is stored, uploaded and shown; failures are routed by code
 * to MeasureErrorActivity, with CoughBufferHolder cleared or partly kept so a restart can reuse
 * finished steps.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.base.SimplePresenterDBToolbarActivity;
import com.demo.respiratoryhealthstudy.base.WindowFlagHelper;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.measure.collect.PhoneMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.collect.SmartDeviceMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.contract.MeasureBasePresenter;
import com.demo.respiratoryhealthstudy.measure.contract.MeasureView;
import com.demo.respiratoryhealthstudy.measure.helper.CoughBufferHolder;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.CoughResultBuilder;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.ParseHelper;
import com.demo.respiratoryhealthstudy.model.SyncService;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;
import com.study.respiratory.R;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Runs the active physiological data detection and shows its countdown, tips and result.
 */
public class PhysiologicalDataDetectionActivity extends SimplePresenterDBToolbarActivity<MeasureBasePresenter,
        ActivityPhysiologicalDataDetectionBinding> implements MeasureView {
    /**
     * Holds 3 during the prepare countdown and is set to 60 for the main countdown. Both tick
     * callbacks decrement it inside synchronized(this), on the same lock that
     * onPrepareCountdownFinish uses to reset it.
     */
    private int countdownSecond = 3;
    /**
     * Created lazily by pickKnowledge on its first call.
     */
    private SecureRandom secureRandom;
    /**
     * Tips are pushed in reverse order so pop returns tip3 first, then tip4, tip5 and tip6. Each
     * onNextKnowledge call pops one, so the stack lasts for four calls.
     */
    private Stack<String> tipStack;
    /**
     * Holds eight knowledge tips. Each one is removed once shown, so the same tip never appears
     * twice on one screen.
     */
    private List<String> knowledgeList;
    /**
     * Read from the "restart_type" extra only after the algorithm service binds, with RESTART_ALL
     * as the default. It chooses which step to restart and whether a stored cough result may be
     * reused.
     */
    private int restartType;
    private ServiceConnection serviceConnection;
    /**
     * Assigned when the bound service hands back an AlgBinder.
     */
    private BreatheAlgService.AlgBinder breatheAlgBinder;

    /**
     * Set in createPresenter from measureParams. It decides the presenter type, whether the
     * connect fragment is shown, and the order of collection and detection.
     */
    private boolean isSmartDevice = false;
    private String deviceName;
    /**
     * Exists only when a smart device with a non-empty name is used. For that reason
     * hideSmartDeviceFragment checks it for null.
     */
    private SmartDeviceConnectFragment smartDeviceFragment;
    private MeasureParams measureParams;
    /**
     * Reacts only to disconnects. Listening is switched off in onResultReady, onSyncFailed and
     * onWearSyncSuccess, so a disconnect after the data has arrived no longer aborts the
     * measurement.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {

        @Override
        public void onConnected(Device device) {

        }

        @Override
        public void onConnecting(Device device) {

        }

        @Override
        public void onDisconnected(Device device) {
            LogUtils.e(tag, "DeviceStateReceiver.disconnect");
            // Runs on the worker handler. It stops detection, clears the cough buffer so no
            // partial result is carried into a restart, opens the connect error screen and closes
            // this screen.
            HandlerUtils.getInstance().work(null).post(() -> {
                if (null != presenter) {
                    presenter.stopDetection();
                }
                CoughBufferHolder.clear();
                MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.connectError(), measureParams);
                PhysiologicalDataDetectionActivity.this.finish();
            });
        }
    };

    /**
     * Evaluated when the activity object is constructed, using the application's external files
     * directory.
     */
    private String appDataPath = App.getInstance().getExternalFilesDir(null)
            .getAbsolutePath();
    private String zipInDataPath = appDataPath + "/demo/active/input/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_physiological_data_detection;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData(Intent intent) {
        // Keeps the screen on for the whole measurement; onDestroy switches the flag off again.
        WindowFlagHelper.setKeepScreenOn(this, true);
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));

        // Shows "3" with a blank prefix and unit for the prepare countdown.
        resetCountdown();

        initAnimation();

        // Fills the knowledge list and shows the first tip, leaving seven for later.
        initKnowledgeTips();

        // Needs measureParams to be set already, which happens in createPresenter; without it this
        // line throws a NullPointerException.
        deviceName = measureParams.getDeviceName();


        if (isSmartDevice && !TextUtils.isEmpty(deviceName)) {
            showSmartDeviceFragment();
        }

        // Detection starts only after the algorithm service is bound. No collection or detection
        // begins before onServiceConnected runs.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof BreatheAlgService.AlgBinder) {
                    breatheAlgBinder = (BreatheAlgService.AlgBinder) service;
                    LogUtils.e(tag, "Service Result Thread : " + Thread.currentThread().getName());
                    restartType = intent.getIntExtra("restart_type", MeasureErrors.RESTART_ALL);

                    LogUtils.e(tag, "init data flag -> " + restartType);
                    // The two paths run in opposite orders. On a smart device, collection starts
                    // here and detection starts later in onArithmeticStart. On a phone, detection
                    // starts here and collection starts in onArithmeticStart.
                    if (isSmartDevice) {
                        initSmartDetection();
                    } else {
                        initPhoneDetection();
                    }
                }
            }

            private void initSmartDetection() {
                ((SmartDeviceMeasurePresenter) presenter).setFirstDetection(restartType == MeasureErrors.RESTART_BREATHE);
                presenter.startCollect();
            }

            private void initPhoneDetection() {
                // A partial restart passes restartType on so the presenter reruns only that step;
                // RESTART_ALL runs the default full detection.
                if (restartType != MeasureErrors.RESTART_ALL) {
                    presenter.startDetection(restartType);
                } else {
                    presenter.startDefaultDetection();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE starts the service if it is not already running. The binding is
        // released in onArithmeticFinish or onDestroy.
        bindService(new Intent(this, BreatheAlgService.class), serviceConnection,
                BIND_AUTO_CREATE);

        // Registers the receiver and turns listening on, so a disconnect from here until the data
        // arrives ends the measurement.
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        deviceStateReceiver.setListening(true);
    }

    /**
     * Checks whether a usable cough result exists and stores it in the cough buffer.
     */
    private boolean isCoughSuccess() {
        LogUtils.e(tag, "flag == " + restartType);
        // A cough result can be reused in two cases: a restart of the physiological step, where
        // the earlier result sits in CoughBufferHolder, or cough algorithm type 2, where the
        // phone's JSON result is parsed again. In every other case this returns false.
        boolean hasReusedCoughResult = restartType == MeasureErrors.RESTART_PHYSIOLOGICAL
                || PhoneMeasurePresenter.getCoughAlgType() == 2;
        if (hasReusedCoughResult) {
            if (restartType == MeasureErrors.RESTART_PHYSIOLOGICAL) {
                RespCoughResOutputBean cough = CoughBufferHolder.getCoughResult();
                LogUtils.e(tag, "isCoughSuccess.TYPE_NEW_PHYSIOLOGICAL -> cough == null ? " + (null == cough));
                // Writes the held result back into the holder. A null cough gives false, so
                // handleErrorCode shows the screen for the no-cough case.
                CoughBufferHolder.saveCoughResult(cough);
                return null != cough;
            } else {
                String result = PhoneMeasurePresenter.getCoughAlgResult();
                AlgOutputRstBean outputRstBean = GsonUtils.getSpecialGson()
                        .fromJson(result, AlgOutputRstBean.class);
                // A non-zero error code falls through to the final return false and leaves the
                // holder unchanged.
                if (outputRstBean.getErrorCode() == 0) {
                    CoughBufferHolder.saveCoughResult(convertCoughResult(outputRstBean));
                    return true;
                }
            }
        }
        return false;
    }

    private void initAnimation() {

        // The frame images come from the assets folder "images/3/" and the animation from
        // "active.json". Playback starts only in onPrepareCountdownFinish.
        binding.lottieView.setImageAssetsFolder("images/3/");
        binding.lottieView.setAnimation("active.json");
    }

    private void initKnowledgeTips() {
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_2));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));

        // The first pickKnowledge call removes one of the eight tips.
        binding.tvKnowledge.setText("\u3010\u547c\u5438\u5065\u5eb7\u5c0f\u77e5\u8bc6\u3011" + pickKnowledge());

    }

    public void initView() {

    }

    public void loadData() {

    }

    public void initListener() {

    }

    /**
     * Nothing to update when detection starts; the countdown callbacks drive the screen.
     */
    @Override
    public void onDetectionStart() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered first so a disconnect during teardown cannot start an error screen.
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);

        // Unbinds only while the service reports that it is running. onArithmeticFinish already
        // unbinds and stops the service itself before finishing.
        if (serviceConnection != null && BreatheAlgService.isRunning()) {
            unbindService(serviceConnection);
        }

        if (null != presenter) {
            // Lets the presenter release its resources once the screen goes away.
            presenter.release();
        }

        // Cancels any running animation before clearing it from the view.
        if (binding.lottieView.isAnimating()) {
            binding.lottieView.cancelAnimation();
        }
        binding.lottieView.clearAnimation();

        WindowFlagHelper.setKeepScreenOn(this, false);
    }

    @Override
    public void onBackPressed() {
        // The screen closes first; the stop command to the wearable is then sent without waiting,
        // and its listener only logs the outcome.
        super.onBackPressed();

        MeasureCommandSender.sendStopCommand(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(tag, "\u7528\u6237\u70b9\u51fbbar\u53d1\u9001\u5173\u95ed\u6307\u4ee4\u5931\u8d25");
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(tag, "\u7528\u6237\u70b9\u51fbback\u53d1\u9001\u5173\u95ed\u6307\u4ee4\u6210\u529f");
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_2);
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected MeasureBasePresenter createPresenter() {
        // Guarded so repeated calls return the same presenter. This is also where measureParams
        // and isSmartDevice get their values, which initData relies on.
        if (presenter == null) {
            measureParams = MeasureParams.unboxing(getIntent());
            isSmartDevice = measureParams.isSmartDevice();

            if (isSmartDevice) {
                presenter = new SmartDeviceMeasurePresenter();
            } else {
                presenter = new PhoneMeasurePresenter();
            }
            // Attaching the view lets the presenter's callbacks reach this activity.
            presenter.attachView(this);
        }

        return presenter;
    }

    @Override
    protected void onCancelRequested() {
        // Handles the toolbar cancel the same way as back: the screen closes and the wearable is
        // told to stop, with the outcome only logged.
        super.onCancelRequested();
        MeasureCommandSender.sendStopCommand(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(tag, "\u7528\u6237\u70b9\u51fbbar\u4e0a\u8fd4\u56de\u952e\u53d1\u9001\u5173\u95ed\u6307\u4ee4\u5931\u8d25");
            }

            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(tag, "\u7528\u6237\u70b9\u51fbbar\u4e0a\u8fd4\u56de\u952e\u53d1\u9001\u5173\u95ed\u6307\u4ee4\u6210\u529f");
            }
        });
    }

    @Override
    public void onPrepareCountdownStart() {
        // Hides the analyzing layout and shows the detecting layout. On a breathe restart the last
        // tip is shown straight away instead of the default text.
        binding.layoutAnalyzing.setVisibility(View.INVISIBLE);
        binding.layoutDetecting.setVisibility(View.VISIBLE);
        if (restartType == MeasureErrors.RESTART_BREATHE) {
            binding.tvTip.setText(R.string.physiological_data_detection_tip6);
        }
    }

    @Override
    public void onPrepareCountdownSecond() {
        LogUtils.e(tag, "prepareCountdownSecond : " + countdownSecond);
        // Example: with the initial value 3, three calls show 2, 1 and 0.
        synchronized (this) {
            countdownSecond--;
        }
        binding.tvCount.setText(countdownSecond + "");
    }

    @Override
    public void onPrepareCountdownFinish() {
        LogUtils.e(tag, "prepareCountdownFinish");

        synchronized (this) {
            // Starts the 60-second main countdown, which onCountdownTick then counts down from.
            countdownSecond = 60;
        }

        // Replaces the prepare digits with the animation view before the animation starts playing.
        binding.prepareView.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.VISIBLE);

        binding.tvTip.setText(getString(R.string.physiological_data_detection_tip2));
        binding.tvCountPrefix.setText("\u5269\u4f59");
        binding.tvCount.setText(countdownSecond + "");
        binding.tvCountUnit.setText("\u79d2");

        binding.lottieView.playAnimation();
    }

    @Override
    public void onArithmeticStart() {
        LogUtils.e(tag, "arithmeticStart");

        // On a smart device, detection starts on the UI thread together with hiding the connect
        // fragment. On a phone, this is the point where collection starts.
        if (isSmartDevice) {
            runOnUiThread(() -> {
                hideSmartDeviceFragment();
                if (restartType != MeasureErrors.RESTART_ALL) {
                    presenter.startDetection(restartType);
                } else {
                    presenter.startDefaultDetection();
                }
            });
        } else {
            presenter.startCollect();
        }
    }

    @Override
    public void onMeasureFail(int code, Object data) {
        LogUtils.e(tag, "fail : code -> " + code);
        // An input bean means data reached the algorithm, so its buffers may be kept for a
        // restart. null goes to the code table, and any other object gives a generic algorithm
        // error with a cleared buffer.
        boolean hasSmartDeviceBuffer = data instanceof AlgActiveInputDataBean;

        if (hasSmartDeviceBuffer) {
            handleAlgError(code, (AlgActiveInputDataBean) data);
        } else {
            if (data == null) {
                handleErrorCode(code);
            } else {
                CoughBufferHolder.clear();
                MeasureErrorActivity.start(this, MeasureErrors.algError(), measureParams);
            }
        }

        // Runs on every path. handleErrorCode only posts its work to the worker handler, so finish
        // can run before the error screen is started.
        presenter.stopDetection();
        finish();
    }

    private void handleAlgError(int code, AlgActiveInputDataBean data) {
        // Each case sends the error code to the wearable. Codes 0 and 1 drop everything. Code 3
        // keeps the input data so only the breathe step needs rerunning. Code 4 keeps the cough
        // result so the physiological step can rerun without coughing again. Any other code sends
        // no TLV and goes to handleErrorCode.
        switch (code) {
            case 0:
                LogUtils.e(tag, "fail : CODE_JNI_ERROR");
                sendErrorTlv(code);
                CoughBufferHolder.clear();
                MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this,
                        MeasureErrors.jniError(), measureParams);
                break;
            case 1:
                LogUtils.e(tag, "fail : CODE_ALG_ERROR");
                sendErrorTlv(code);
                CoughBufferHolder.clear();
                MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this,
                        MeasureErrors.algError(), measureParams);

                break;
            case 3:
                LogUtils.e(tag, "fail : CODE_BREATHE_ERROR");
                sendErrorTlv(code);
                CoughBufferHolder.clear();
                CoughBufferHolder.saveInputData(data);
                MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this,
                        MeasureErrors.breatheError(), measureParams);

                break;
            case 4:
                LogUtils.e(tag, "fail : CODE_PHYSIOLOGICAL_ERROR");
                sendErrorTlv(code);
                CoughBufferHolder.clear();
                // Clearing before saving leaves only the cough result from this bean in the
                // holder.
                CoughBufferHolder.saveCoughResult(data.getCoughResultBuffer());

                MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this,
                        MeasureErrors.physiologicalError(), measureParams);
                break;
            default:
                handleErrorCode(code);
                break;
        }
    }

    @Override
    public void onArithmeticStop() {
        // Passes the stop request from the algorithm side on to the presenter.
        presenter.stopArithmetic();
    }

    private void hideSmartDeviceFragment() {
        if (smartDeviceFragment != null) {
            // Hides the fragment rather than removing it, so its instance stays attached to the
            // activity.
            getSupportFragmentManager().beginTransaction()
                    .hide(smartDeviceFragment)
                    .commit();
        }
    }

    private void showSmartDeviceFragment() {
        // Created with the device name and added into the connectFragment container.
        smartDeviceFragment = SmartDeviceConnectFragment.newInstance(deviceName);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.connectFragment, smartDeviceFragment)
                .commit();
    }

    @Override
    public void onResultReady(AlgActiveInputDataBean bean) {
        // Data has arrived, so a later disconnect must no longer abort the measurement. The JSON
        // parsing and conversion below run on the worker handler.
        deviceStateReceiver.setListening(false);
        HandlerUtils.getInstance().work(null).post(() -> {
            String result = PhoneMeasurePresenter.getCoughAlgResult();
            LogUtils.e(tag, "result : " + result);
            AlgOutputRstBean outputRstBean = GsonUtils.getSpecialGson()
                    .fromJson(result, AlgOutputRstBean.class);

            if (null != outputRstBean && outputRstBean.getErrorCode() == 0) {
                RespCoughResOutputBean cough = convertCoughResult(outputRstBean);
                // The cough result takes its start time from the SpO2 buffer, so both results in
                // the bean share one start time.
                cough.setStartTimeStamp(bean.getSpo2Buffer().getStartTimeStamp());
                bean.setCoughResultBuffer(cough);
                presenter.calculate(bean);

                // Also kept in the holder so a later failure can offer a restart that reuses this
                // cough result.
                CoughBufferHolder.saveCoughResult(cough);
            } else {
                // A missing or empty result, or a non-zero code: code 3 with the input bean
                // routes to handleAlgError's breathe branch, which keeps the input data in
                // CoughBufferHolder.
                onMeasureFail(3, bean);
            }
        });
    }

    /**
     * Converts the cough algorithm output into a cough result bean.
     */
    private RespCoughResOutputBean convertCoughResult(AlgOutputRstBean outputRstBean) {
        CoughResultBuilder builder = new CoughResultBuilder();

        builder.setCoughFeature(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getCoughFeature());
        builder.setDeviceType(outputRstBean.getAlgPneuCoughRst().getDeviceType());

        builder.setFeatureLenPiece(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getFeatureLenPiece());

        builder.setPci(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPci());
        builder.setPredictCoughYesPieceNum(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum());

        builder.setPredictRes(outputRstBean.getAlgPneuCoughRst().getPredictRes());
        builder.setPredictResPieceConfidenceInfect(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidenceInfect());
        builder.setPredictResPieceConfidencePneumonia(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidencePneumonia());
        builder.setPredictResPieceConfidenceURTI(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidenceURTI());
        builder.setPredictResPieceInfect(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceInfect());
        builder.setPredictResPiecePneumonia(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPiecePneumonia());
        builder.setPredictResPieceURTI(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceURTI());
        builder.setVoiceSegmentNum(outputRstBean.getAlgPneuCoughRst().getFeatureArray().getVoiceSegmentNum());

        return builder.build();
    }

    @Override
    public void onSyncFailed(AlgActiveInputDataBean data) {
        // The data already carries a cough result. It is stored in the holder and the calculation
        // goes on with what was synced.
        deviceStateReceiver.setListening(false);
        CoughBufferHolder.saveCoughResult(data.getCoughResultBuffer());
        presenter.calculate(data);
    }

    @Override
    public void onWearSyncSuccess(AlgActiveInputDataBean data) {
        // If the wearable data has no cough result, the phone's cough JSON supplies one; otherwise
        // the wearable's own result is used as it is.
        deviceStateReceiver.setListening(false);
        LogUtils.e(tag, "onWearSyncSuccess");
        HandlerUtils.getInstance().work(null).post(() -> {
            LogUtils.e(tag, "after onWearSyncSuccess");
            RespCoughResOutputBean cough = null;
            if (null == data.getCoughResultBuffer()) {
                String result = PhoneMeasurePresenter.getCoughAlgResult();

                AlgOutputRstBean outputRstBean = GsonUtils.getSpecialGson()
                        .fromJson(result, AlgOutputRstBean.class);

                if (null != outputRstBean && outputRstBean.getErrorCode() == 0) {
                    cough = convertCoughResult(outputRstBean);
                    cough.setStartTimeStamp(data.getSpo2Buffer().getStartTimeStamp());
                    data.setCoughResultBuffer(cough);
                } else {
                    // Example on a smart device with a failed parse: a TLV with code -1 is sent
                    // here, and handleAlgError then sends a second TLV with code 3 while keeping
                    // the input data.
                    if (isSmartDevice) {
                        sendErrorTlv(-1);
                    }

                    onMeasureFail(3, data);
                    // Returning here means calculate is never called for this data.
                    return;
                }
            } else {
                cough = data.getCoughResultBuffer();
            }

            CoughBufferHolder.saveCoughResult(cough);

            presenter.calculate(data);
        });
    }

    @Override
    public void onCountdownTick() {
        // Example: the first tick after the prepare countdown finishes turns 60 into 59.
        synchronized (this) {
            countdownSecond--;
        }
        binding.tvCount.setText(countdownSecond + "");
    }

    @Override
    public void onNextKnowledge() {
        // tipStack holds four tips and knowledgeList seven after the first pick. A fifth call
        // would pop an empty stack and throw EmptyStackException, and a call with no knowledge
        // tips left would make nextInt(0) throw IllegalArgumentException.
        binding.tvTip.setText(tipStack.pop());

        binding.tvKnowledge.setText("\u3010\u547c\u5438\u5065\u5eb7\u5c0f\u77e5\u8bc6\u3011" + pickKnowledge());
    }

    @Override
    public void onCollectFinish() {
        LogUtils.e(tag, "collectFinish");
        // Once collection is over, the presenter processes the collected data.
        presenter.processCollectedData();
    }

    @Override
    public void onArithmeticFinish(AlgActiveOutputBean bean) {
        LogUtils.e(tag, "arithmeticFinish");
        // The result is stored in the database first. It then goes to the result upload and is put
        // into the active data map, and the whole map is uploaded.
        InitiativeTestResult initiativeTestResult = saveInitiativeResult(bean);
        LogUtils.e(tag, "save result finish");
        ParseHelper.getInstance().uploadInitiativeResult(initiativeTestResult);
        ActiveOriginalData.getInstance().setActiveMap(SyncService.UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT, initiativeTestResult);
        UploadHiResearchManager.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        // The map is cleared after its upload so the next measurement starts with an empty map.
        ActiveOriginalData.getInstance().clearActiveMapData();

        int showRespRiskLevel = initiativeTestResult.getShowRespRiskLevel();
        float temperature = initiativeTestResult.getTemperature();
        float respRate = initiativeTestResult.getRespRate();

        // The service is unbound and stopped before the result screen opens, so onDestroy finds it
        // no longer running.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        BreatheAlgService.stop(this);

        Intent intent = new Intent(this, AlgResultActivity.class);
        intent.putExtra("key_detection_time", initiativeTestResult.getTimestamp());
        intent.putExtra("key_level", showRespRiskLevel);
        intent.putExtra("key_temperature", temperature);
        intent.putExtra("key_resp_rate", respRate);
        intent.putExtra("key_is_smart_device", isSmartDevice);
        // FLAG_ACTIVITY_NEW_TASK is added to the intent that opens the result screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void resetCountdown() {
        // Prefix and unit are blanked so only the digit shows. onPrepareCountdownFinish fills them
        // in for the 60-second phase.
        countdownSecond = 3;
        binding.tvCountPrefix.setText("");
        binding.tvCount.setText("3");
        binding.tvCountUnit.setText("");
    }

    /**
     * Picks a random knowledge tip and removes it so it is not shown again.
     */
    private String pickKnowledge() {
        if (secureRandom == null) {
            secureRandom = new SecureRandom();
        }
        // Any entry of the list can be picked. The chosen entry is then removed, so each tip is
        // shown at most once per screen.
        int index = secureRandom.nextInt(knowledgeList.size());
        LogUtils.e(tag, "getNextKnowledge index = " + index);

        String value = knowledgeList.get(index);
        knowledgeList.remove(index);

        return value;
    }

    private InitiativeTestResult saveInitiativeResult(AlgActiveOutputBean data) {
        // The same time value builds the data id and sets the timestamp, so the two always match.
        long currentTime = System.currentTimeMillis();

        InitiativeTestResult initiativeTestResult = new InitiativeTestResult();

        initiativeTestResult.setRespRiskLevel(data.getAppOutputActive().getRespRiskLevel());

        initiativeTestResult.setDataUniqueId(initiativeTestResult.buildDataId(currentTime));

        initiativeTestResult.setRespRate(data.getAppOutputActive().getCurrRespRate());
        initiativeTestResult.setShowRespRiskLevel(data.getAppOutputActive().getShowRespRiskLevel());
        initiativeTestResult.setTemperature(data.getAppOutputActive().getCurrTemperature());
        initiativeTestResult.setAdviceNumber(data.getAppOutputActive().getAdviceNumber());
        initiativeTestResult.setFusionInfectProb(data.getAppOutputActive().getFusionInfectProb());
        initiativeTestResult.setFusionURTIProb(data.getAppOutputActive().getFusionURTIProb());
        initiativeTestResult.setFusionPenuProb(data.getAppOutputActive().getFusionPenuProb());
        initiativeTestResult.setFusionDecisionThreshold(data.getAppOutputActive().getFusionDecisionThreshold());

        initiativeTestResult.setHealthCode(UserInfoManager.getInstance().getHealthCode());

        initiativeTestResult.setTimestamp(currentTime);
        initiativeTestResult.setAppVersion(AppUtils.getAppVersionSubstring(App.getInstance()));

        initiativeTestResult.setDeviceName(measureParams.getDeviceName());
        initiativeTestResult.setDeviceVersion(measureParams.getDeviceVersion());
        initiativeTestResult.setIsSmartWatches(measureParams.isSmartDevice());

        // Saved through the session's InitiativeTestResult DAO before the result is returned for
        // upload.
        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), initiativeTestResult);
        return initiativeTestResult;
    }

    /**
     * Sends the detection result TLV carrying the error code and zeroed values to the wearable.
     */
    private void sendErrorTlv(int code) {
        // The error code is the only value that varies. It goes in as an unsigned 16-bit field,
        // followed by a zero 64-bit field, a zero 16-bit field and two 0.0F floats sent as their
        // 32-bit patterns.
        MeasureCommandSender.send(
                HiWearParams.getTlvSendData(143,
                        HEXUtils.int2Uint16Hex(code),
                        HEXUtils.int2Uint64Hex(0L),
                        HEXUtils.int2Uint16Hex(0),
                        HEXUtils.int2Uint32Hex(Float.floatToIntBits(0.0F)),
                        HEXUtils.int2Uint32Hex(Float.floatToIntBits(0.0F))), null);
    }

    private void handleErrorCode(int code) {
        // Runs on the worker handler. Codes 5, 10, 11, 12, 13 and 16 call isCoughSuccess to choose
        // between a screen that keeps the cough step and one that redoes it. Codes 6, 9, 14 and 15
        // map straight to a screen. Any other code clears the buffer and shows an algorithm error.
        HandlerUtils.getInstance().work(null).post(() -> {
            switch (code) {
                case 6:
                    LogUtils.e(tag, "fail : CODE_CONNECT_ERROR");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.connectError(), measureParams);
                    break;
                case 9:
                    LogUtils.e(tag, "fail : CODE_USER_CANCEL");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.userCancel(), measureParams);
                    break;
                case 5:
                    LogUtils.e(tag, "fail : CODE_SYNC_ERROR");
                    // Example: code 5 after a physiological restart with a stored cough result
                    // gives physiologicalError; with no stored result it gives algError.
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.physiologicalError(), measureParams);
                    } else {
                        MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.algError(), measureParams);
                    }
                    break;
                case 16:
                    LogUtils.e(tag, "fail : CODE_DEVICE_NO_VALUE");
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.noDeviceValueWithCough(), measureParams);
                    } else {
                        MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.noDeviceValue(), measureParams);
                    }
                    break;
                case 11:
                    LogUtils.e(tag, "fail : CODE_USER_HAND_MOVE");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.handMove(isCoughSuccess()), measureParams);
                    break;
                case 13:
                    LogUtils.e(tag, "fail : CODE_NOT_WEAR");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.notWear(isCoughSuccess()), measureParams);
                    break;
                case 12:
                    LogUtils.e(tag, "fail : CODE_ERROR_WAY_OF_WEARING");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.wrongWearing(isCoughSuccess()), measureParams);
                    break;
                case 10:
                    LogUtils.e(tag, "fail : CODE_DETECTION_CONFLICT");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.detectionConflict(isCoughSuccess()), measureParams);
                    break;
                case 14:
                    LogUtils.e(tag, "fail : CODE_SMART_DEVICE_NOT_INSTALL_APP");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.appNotInstalled(), measureParams);
                    break;
                case 15:
                    LogUtils.e(tag, "fail : CODE_SMART_DEVICE_NOT_SIGN_AGREEMENT");
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.agreementNotSigned(), measureParams);
                    break;
                default:
                    CoughBufferHolder.clear();
                    MeasureErrorActivity.start(PhysiologicalDataDetectionActivity.this, MeasureErrors.algError(), measureParams);
                    break;
            }
        });
    }
}
