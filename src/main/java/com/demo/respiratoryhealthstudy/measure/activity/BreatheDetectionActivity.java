/*
 * Records a breathing sound for a fixed countdown, then hands the recording to the breathing-sound
 * algorithm service. A tap on the record button asks EasyPermissions for RECORD_AUDIO. Once it is
 * granted, checkPermission asks the presenter to record, and onRecordStarted sets up a log writer
 * for the recording and starts the timer view with a DetectionCountdownController. The controller
 * ticks once a second and finishes when both its animation and its tick stream have ended; a tap
 * during recording stops it early. Either way, recording stops and bindAlgService starts and binds
 * BreatheAlgService, which on connect runs the algorithm on the PCM file and moves on to
 * PhysiologicalDataDetectionActivity.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.base.SimplePresenterToolbarActivity;
import com.demo.respiratoryhealthstudy.base.WindowFlagHelper;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.measure.collect.DetectionPresenterImpl;
import com.demo.respiratoryhealthstudy.measure.contract.DetectionPresenter2;
import com.demo.respiratoryhealthstudy.measure.contract.DetectionView2;
import com.demo.respiratoryhealthstudy.measure.helper.ActiveLogWriter;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.measure.view.VoiceWaveView;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 呼吸测量界面
 *
 */
public class BreatheDetectionActivity extends SimplePresenterToolbarActivity<DetectionPresenter2> implements DetectionView2, TimerCircleProgressView.TimerCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Only the microphone permission is needed. checkPermission checks it, and the button requests
     * it under request code 2000 (1000 * 2).
     */
    private static String[] recordPermissions = {
            Manifest.permission.RECORD_AUDIO,
    };
    @BindView(R.id.tp_progress) TimerCircleProgressView mTimerProgress;
    @BindView(R.id.tv_warn) TextView mWarn;
    @BindView(R.id.tv_tip) TextView mTipShow;
    @BindView(R.id.tv_loading) TextView mLoading;
    @BindView(R.id.timeShow) TextView mTimeShow;
    @BindView(R.id.group_time_show) Group mTimeShowGroup;
    @BindView(R.id.iv_record_button) ImageView mRecordButton;
    @BindView(R.id.wv_voice_wave) VoiceWaveView mVoiceWaveView;
    /**
     * Countdown length in seconds. It gives the timer view its time (15 * 1000 = 15000 ms) and
     * sets the number of ticks.
     */
    private int countdownSeconds = 15;
    /**
     * Remaining milliseconds for the time label. Each tick lowers it by 1000, and it is set back
     * to 15000 whenever recording stops.
     */
    private long remainingMillis = 15000;

    private MeasureParams measureParams;
    private int recordState = 0; //0停止状态；1录制状态
    private ActiveLogWriter logger;

    /**
     * Created lazily on the first tick.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Path reported by onRecordStarted. It is passed to the algorithm service both as an intent
     * extra and through its binder.
     */
    private String pcmPath;
    /**
     * A single controller, made in initView and handed to the timer view each time recording
     * starts.
     */
    private TimerCircleProgressView.TimerController countdownController;
    /**
     * Set only once bindAlgService has run, so onDestroy unbinds only in that case.
     */
    private ServiceConnection serviceConnection;


    /**
     * 转换录音地址到活动日志的文件夹地址
     */
    private String toActiveLogDir(String pcmPath) {
        int index = pcmPath.lastIndexOf("/");
        if (index < pcmPath.length() - 2 && index >= 0) {
            String dir = pcmPath.substring(index + 1);
            return pcmPath.replace(dir, "active_log/");
        }
        return "";
    }

    /**
     * Starts BreatheAlgService and binds it in PCM mode with the recording path. The hand-off to
     * the next screen happens in onServiceConnected, not here.
     */
    private void bindAlgService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                logger.d(tag, "呼吸音算法Service启动");
                // Any other binder type is ignored, and the screen stays open.
                if (service instanceof BreatheAlgService.AlgBinder) {
                    BreatheAlgService.AlgBinder binder = (BreatheAlgService.AlgBinder) service;
                    binder.setPcmPath(pcmPath);
                    binder.startAlgorithm();
                    Intent intent = new Intent(BreatheDetectionActivity.this, PhysiologicalDataDetectionActivity.class);
                    MeasureParams.boxing(intent, measureParams);
                    Intent localIntent = BreatheDetectionActivity.this.getIntent();
                    if (localIntent != null) {
                        // Carries over this screen's restart type, defaulting to
                        // MeasureErrors.RESTART_ALL when it is absent.
                        intent.putExtra("restart_type", localIntent.getIntExtra("restart_type", MeasureErrors.RESTART_ALL));
                    } else {
                        LogUtils.e(tag, "getIntent=NULL");
                    }


                    // This screen finishes once the next one has started, and onDestroy then
                    // unbinds the service.
                    startActivity(intent);
                    finish();

                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        BreatheAlgService.start(this);
        Intent service = new Intent(this, BreatheAlgService.class);
        service.putExtra("pcm_mode", true);
        service.putExtra("pcm_path", pcmPath);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected DetectionPresenter2 createPresenter() {
        if (presenter == null) {
            DetectionPresenterImpl presenter = new DetectionPresenterImpl();
            presenter.attachView(this);
            return presenter;
        }
        return presenter;
    }


    @Override
    public void onRecordFailed() {
        mRecordButton.setEnabled(true);
        recordState = 0;
        LogUtils.e(tag, "录音失败");
        ToastUtils.toastShort("录音失败，请重新尝试");
    }


    /**
     * 请求录音权限，或直接开始录音。
     */
    @AfterPermissionGranted(value = 1000 * 2)
    public void checkPermission() {
        if (EasyPermissions.hasPermissions(this, recordPermissions)) {
            LogUtils.e(tag, "AfterPermissionGranted hasPermission");
            LogUtils.e(tag, "percent -> " + mTimerProgress.getPercent());

            presenter.startRecord();
            LogUtils.e(tag, "开始录音");
        } else {
            LogUtils.e(tag, "AfterPermissionGranted requestPermission");
            EasyPermissions.requestPermissions(BreatheDetectionActivity.this, "需要录音权限", 1000 * 2, recordPermissions);
        }
    }

    /**
     * @param manual true-手动停止，false-自动停止
     */
    @Override
    public void onFinish(boolean manual) {
        logger.d(tag, "录音结束 -> onFinish:" + manual);
        LogUtils.e(tag, "onFinish:" + manual);
        // Recording is stopped and the countdown reset on both kinds of finish. Only the automatic
        // finish (timer ran out) moves on here, with the button left disabled so that a tap does
        // not stop and move on a second time. A manual stop binds the service from the click
        // handler.
        presenter.stopRecord();
        remainingMillis = 15000;
        mRecordButton.setEnabled(manual);
        if (!manual) {
            //跳转下一个页面。
            bindAlgService();
        }
    }

    @Override
    public void onRecordStarted(String path) {
        mTimerProgress.setPercent(0);
        mRecordButton.setImageLevel(1);
        recordState = 1;
        mWarn.setVisibility(View.GONE);
        mVoiceWaveView.setVisibility(View.VISIBLE);
        // logger is first assigned here, and both onFinish and the stop branch of the click
        // handler use it.
        logger = new ActiveLogWriter(toActiveLogDir(path));
        ActiveLogWriter.setInstance(logger);
        runOnUiThread(() -> {
            mTipShow.setText("点击按钮可停止录制···");
        });
        pcmPath = path;
        mTimerProgress.setTimerController(countdownController);
        mTimerProgress.setTime(countdownSeconds * 1000);
        mTimerProgress.setTimerCallback(this);
        mTimerProgress.prepareTimer();
        mTimerProgress.startTimer();
        mTimeShowGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoiceData(short amplitude) {
        runOnUiThread(() -> {
            mVoiceWaveView.addAmplitude(amplitude);
        });

    }

    @Override
    public String getRationale() {
        // Fills the $1 placeholder in the rationale string with the quoted name of the recording
        // permission.
        return getString(R.string.rationale).replace("$1", "“录音”");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_breathe_detection;
    }


    @Override
    public void initData(Intent intent) {
        // The keep-screen-on flag is set before the params check, and onDestroy clears it even
        // when the params were invalid.
        WindowFlagHelper.setKeepScreenOn(this, true);
        measureParams = MeasureParams.unboxing(intent);
        if (MeasureParams.notNull(measureParams)) {
            LogUtils.e(tag, "initData:" + intent.getIntExtra("restart_type", -1));

        } else {
            ToastUtils.toastShort("测量发生错误，请重新尝试");
            finish();
        }


    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mVoiceWaveView.setVisibility(View.INVISIBLE);
        // Built before any recording starts; onRecordStarted attaches it to the timer view.
        countdownController = new DetectionCountdownController();

        mRecordButton.setOnClickListener(v -> {
            // Taps caught by MultiClickFilter do nothing.
            if (MultiClickFilter.getInstance().mayFilter(v)) {

            } else {
                // recordState 0 asks for permission and then starts recording. Any other state
                // stops recording early and goes straight to the algorithm, with the button
                // disabled.
                if (recordState == 0) {
                    //申请权限
                    LogUtils.e(tag, "请求权限");
                    EasyPermissions.requestPermissions(BreatheDetectionActivity.this, "需要录音权限", 1000 * 2, recordPermissions);
                } else {
                    logger.d(tag, "用户主动结束录音");
                    mTimerProgress.stopTimer();
                    presenter.stopRecord();
                    remainingMillis = 15000;
                    mRecordButton.setEnabled(false);
                    bindAlgService();

                }
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.measure_guide_tip_1);
    }

    @Override
    public void onTick() {
        remainingMillis -= 1000;
        if (timeFormat == null)
            timeFormat = new SimpleDateFormat("ss");
        String text = timeFormat.format(new Date(remainingMillis));
        runOnUiThread(() -> {
            mTimeShow.setText(text);
        });

    }

    @Override
    public void onMicBusy() {
        mRecordButton.setEnabled(true);
        recordState = 0;
        LogUtils.e(tag, "麦克风被占用");
        ToastUtils.toastShort("麦克风被占用，请先关闭后台正在使用麦克风的应用");
    }

    @Override
    public void onProgress(long percent) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer only while the view reports state 1.
        if (mTimerProgress.getState() == 1) {
            mTimerProgress.stopTimer();
        }
        // The presenter is released before the service is unbound.
        presenter.release();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        WindowFlagHelper.setKeepScreenOn(this, false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e(tag, "onPermissionsDenied -> " + perms);
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * Uses the same countdown scheme as the linked collect screen, but animates mTimerProgress. A
     * linear percent animation from 0 to 100 runs alongside an interval stream that emits 1 to
     * countdownSeconds, once a second, on Schedulers.io().
     */
    public class DetectionCountdownController implements TimerCircleProgressView.TimerController {
        private ObjectAnimator animator;
        private Observable<Long> countdownObservable;
        private Disposable disposable;
        private TimerCircleProgressView.TimerCallback callback;
        private boolean cancelled = false;
        /**
         * Set by setElapsed, and read as the animator's duration only when prepare first builds
         * it.
         */
        private long elapsedMillis;
        private CountDownLatch doneLatch;

        public DetectionCountdownController() {
        }


        @Override
        public void prepare() {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(mTimerProgress, "percent", 0f, 100f);
                animator.setDuration(elapsedMillis);
                animator.setInterpolator(new LinearInterpolator());

                // With 15 seconds this emits 1 through 15, the first value one second after
                // subscribing.
                countdownObservable = Observable.intervalRange(1, countdownSeconds, 1L, 1L, TimeUnit.SECONDS, Schedulers.io());
                countdownObservable = countdownObservable.observeOn(Schedulers.io());
            }
            doneLatch = new CountDownLatch(1);
        }

        @Override
        public void setElapsed(long elapsed) {
            elapsedMillis = elapsed;
        }

        @Override
        public void reset() {


        }

        @Override
        public void attachCallback(TimerCircleProgressView.TimerCallbackBase callback) {
            // Callbacks that are not a TimerCallback are ignored.
            if (callback instanceof TimerCircleProgressView.TimerCallback) {
                this.callback = (TimerCircleProgressView.TimerCallback) callback;
            }

        }

        @Override
        public void cancel() {
            // The latch is released first. The cancelled flag keeps onAnimationEnd and the final
            // tick from reporting onFinish(false). Cancel itself always reports onFinish(true).
            if (animator != null && animator.isRunning()) {
                //先释放。
                doneLatch.countDown();
                cancelled = true;
                animator.cancel();
            }


            // Disposing stops further ticks, including the final tick that would release the
            // latch.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (callback != null) {
                callback.onFinish(true);
            }
        }

        public int getViewState() {

            return mTimerProgress.getState();
        }


        @Override
        public void start() {
            // Does nothing until prepare has built the animator, or while the view state is 1.
            if (animator != null && getViewState() != 1) {
                // Keeps a second end listener from being added when the same animator is started
                // again.
                if (animator.getListeners() == null || animator.getListeners().isEmpty()) {
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtils.e(tag, "onAnimationEnd," + Thread.currentThread().getName());
                            // Before the final tick the normal finish is left to that tick, so
                            // the main thread never waits here and onFinish(false) still follows
                            // the last onTick.
                            if (doneLatch.getCount() > 0) {
                                return;
                            }
                            if (callback != null && !cancelled) {
                                callback.onFinish(false);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                countdownObservable.subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored for cancel.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                        if (callback != null) {
                            callback.onTick();
                        }
                        // The Long value is unboxed for the comparison with the int
                        // countdownSeconds, so the fifteenth emission matches.
                        if (value == countdownSeconds) {
                            // On the main thread, after the last onTick's update, where it also
                            // reports the finish if the animation has already ended.
                            runOnUiThread(() -> {
                                doneLatch.countDown();
                                if (!animator.isRunning() && callback != null && !cancelled) {
                                    callback.onFinish(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Started right after subscribing, so the animation and the ticks begin together.
                animator.start();
            }

        }

    }


}
