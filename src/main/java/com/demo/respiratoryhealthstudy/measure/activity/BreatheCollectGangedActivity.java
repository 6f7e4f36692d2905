/*
 * Runs the breathing step of a linked measurement, for subclasses that supply the presenter and
 * the log writer. initData checks the intent's MeasureParams, registers a device-state receiver,
 * shows a device-connect fragment and attaches the presenter. initView wires a countdown
 * controller into the circular timer view. The controller runs a progress animation alongside a
 * one-second tick stream, reports onTick each second, and reports onFinish(false) once both have
 * ended, after which the display is reset. When the presenter reports onMeasureDone, the params
 * and measure type go on to CollectGangedActivity; a device disconnect instead cancels the
 * presenter and opens the error screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.base.WindowFlagHelper;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBinding;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.measure.contract.CollectView;
import com.demo.respiratoryhealthstudy.measure.contract.MeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.helper.ActiveLogWriter;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureIntentHelper;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 联动测量-呼吸测量
 */
public abstract class BreatheCollectGangedActivity<P extends MeasurePresenter> extends ToolbarDataBindingActivity<ActivityBreatheCollectBinding> implements CollectView, TimerCircleProgressView.TimerCallback {
    /**
     * Length of one countdown in seconds. It sets both the timer view's max time (15 * 1000 ms)
     * and how many ticks the interval stream emits.
     */
    private int countdownSeconds = 15;
    /**
     * Remaining time shown in timeText. Each onTick lowers it by 1000 and resetProgress rebuilds
     * it: 15000 shows as "15", and after three ticks 12000 shows as "12".
     */
    private long countdownMillis = 15 * 1000;
    /**
     * Created on first use and reused on later calls to showConnectFragment.
     */
    private SmartDeviceConnectFragment connectFragment;
    protected P presenter;
    /**
     * Made by createLogger in initData and handed to the presenter.
     */
    protected ActiveLogWriter logger;
    protected String deviceName;
    protected MeasureParams measureParams;
    /**
     * Read from the incoming intent and forwarded to CollectGangedActivity in onMeasureDone.
     */
    protected int measureType;


    /**
     * Puts the countdown back to full length, clears the ring and hides the warning and loading
     * views. onFinish calls it after every run, whether the run ended normally or was cancelled.
     */
    protected void resetProgress() {
        countdownMillis = countdownSeconds;
        // The multiply is done on the long field, so the seconds become milliseconds in long
        // arithmetic.
        countdownMillis *= 1000;
        binding.timerProgress.setPercent(0);
        binding.timeText.setText(countdownMillis / 1000 + "");
        binding.warnView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * Each call adds the fragment into the content container with a new transaction; only the
     * fragment instance is reused.
     */
    protected void showConnectFragment() {
        if (connectFragment == null) {
            connectFragment = SmartDeviceConnectFragment.newInstance(deviceName);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content, connectFragment).commit();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }


    /**
     * Called once from initData, and only when the intent holds valid params. The result is
     * attached to this view before the logger is set on it.
     */
    protected abstract P createPresenter();

    protected abstract ActiveLogWriter createLogger();

    @Override
    public void onFinishRequested(boolean success) {
        // A failed request leaves the screen open, without the loading overlay.
        dismissLoading();
        if (success) {
            finish();
        }
    }

    @Override
    public void onFinish(boolean manual) {
        // Manual and automatic finishes both end in a full reset of the display.
        resetProgress();
    }

    @Override
    protected int getLayoutId() {
        return com.study.respiratory.R.layout.activity_breathe_collect;
    }

    @Override
    public void initData(Intent intent) {
        // When params are missing or invalid, the screen toasts and closes, leaving presenter,
        // logger and deviceName unset.
        measureParams = MeasureParams.unboxing(intent);
        if (measureParams != null && MeasureParams.notNull(measureParams)) {
            deviceName = measureParams.getDeviceName();
            measureType = MeasureIntentHelper.getMeasureType(intent);
            // The receiver is registered and made active before the presenter exists, and its
            // disconnect handler checks presenter for null before cancelling.
            DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
            deviceStateReceiver.setActive(true);
            showConnectFragment();
            presenter = createPresenter();
            presenter.attachView(this);
            logger = createLogger();
            presenter.setLogger(logger);
        } else {
            ToastUtils.toastLong("未知错误，请重新尝试");
            finish();
        }
    }

    @Override
    public void initView() {
        // Keeps the screen awake during the measurement; onDestroy clears the flag.
        WindowFlagHelper.setKeepScreenOn(this, true);

        binding.timerProgress.setPercent(0);
        binding.timerProgress.setTimerController(new CollectCountdownController());
        // Max time in milliseconds: 15 * 1000 = 15000 with the default of 15 seconds.
        binding.timerProgress.setMaxTime(countdownSeconds * 1000);
        binding.timerProgress.setTimerCallback(this);
        binding.timerProgress.prepareTimer();
    }


    @Override
    public void onTick() {
        countdownMillis -= 1000;
        runOnUiThread(() -> {
            binding.timeText.setText(countdownMillis / 1000 + "");
        });

    }

    @Override
    public void onProgress(long percent) {

    }

    @Override
    public void onBackPressed() {
        LogUtils.e(tag, "onBackPressed");
        // Back does not close the screen directly. It shows loading and asks the presenter to
        // cancel, and onFinishRequested then decides whether to finish.
        showLoading();
        presenter.cancel(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is deactivated before it is unregistered and dropped.
        deviceStateReceiver.setActive(false);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        deviceStateReceiver = null;
        WindowFlagHelper.setKeepScreenOn(this, false);
        // No presenter when initData closed the screen for missing or invalid params.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onMeasureDone() {
        // Stops the countdown, passes the same params and measure type on to
        // CollectGangedActivity, and closes this screen.
        dismissLoading();
        binding.timerProgress.stopTimer();

        Intent intent = new Intent(BreatheCollectGangedActivity.this, CollectGangedActivity.class);
        MeasureParams.boxing(intent, measureParams);
        MeasureIntentHelper.putMeasureType(intent, measureType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(com.study.respiratory.R.string.measure_guide_tip_1);
    }

    @Override
    protected void onCancelRequested() {
        showLoading();
        presenter.cancel(true);

    }

    /**
     * Countdown controller for the timer view. A linear percent animation from 0 to 100 runs next
     * to an interval stream that emits 1 through countdownSeconds, one value per second, on
     * Schedulers.io(). A one-count latch and a cancelled flag decide which of the two reports the
     * normal finish.
     */
    public class CollectCountdownController implements TimerCircleProgressView.TimerController {
        private ObjectAnimator animator;
        private Observable<Long> countdownObservable;
        private Disposable disposable;
        private TimerCircleProgressView.TimerCallback callback;
        private boolean cancelled = false;
        /**
         * Animation length stored by setElapsed. prepare reads it only when it builds the
         * animator, so it must be set before the first prepare.
         */
        private long elapsedMillis;
        private CountDownLatch doneLatch;

        public CollectCountdownController() {
        }


        @Override
        public void prepare() {
            if (animator == null) {
                // Drives the view's setPercent through the property name "percent".
                animator = ObjectAnimator.ofFloat(binding.timerProgress, "percent", 0f, 100f);
                animator.setDuration(elapsedMillis);
                animator.setInterpolator(new LinearInterpolator());

                // With the default countdownSeconds this emits 1, 2, ..., 15, the first value one
                // second after subscribing, so the last value arrives about 15 s in.
                countdownObservable = Observable.intervalRange(1, countdownSeconds, 1L, 1L, TimeUnit.SECONDS, Schedulers.io());
                countdownObservable = countdownObservable.observeOn(Schedulers.io());
            }
            // A new latch on every prepare. The finish callback fires only once the final tick has
            // released it and the animation has ended, whichever comes last.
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
            // Callbacks of other TimerCallbackBase types are ignored, and any earlier callback
            // stays in place.
            if (callback instanceof TimerCircleProgressView.TimerCallback) {
                this.callback = (TimerCircleProgressView.TimerCallback) callback;
            }

        }

        @Override
        public void cancel() {
            // The latch is released before the animator is cancelled. The cancelled flag then stops
            // onAnimationEnd and the final tick from reporting a normal finish.
            if (animator != null && animator.isRunning()) {
                //先释放。
                doneLatch.countDown();
                cancelled = true;
                animator.cancel();
            }


            // Disposing the subscription ends further onTick calls.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (callback != null) {
                callback.onFinish(true);
            }
        }

        public int getViewState() {

            return binding.timerProgress.getState();
        }


        @Override
        public void start() {
            // Starts only when an animator has been prepared and the view state is not 1.
            if (animator != null && getViewState() != 1) {
                // The end listener is added once, and later starts of the same animator reuse it.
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
                        // Kept so that cancel can dispose the subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                        if (callback != null) {
                            callback.onTick();
                        }
                        // value is a boxed Long compared with an int, so it is unboxed and the
                        // fifteenth emission matches countdownSeconds.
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
                // The animator starts right after subscribing, so the animation and the ticks run
                // side by side from the same moment.
                animator.start();
            }

        }

    }

    /**
     * Created with the activity, registered in initData and torn down in onDestroy.
     */
    private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver() {

        @Override
        public void onDisconnected(Device device) {

            LogUtils.e(tag, "DeviceStateReceiver.disconnect");
            // A disconnect is handled in a posted task: the presenter is cancelled with false, the
            // error screen opens with a deviceDisconnected error and the current params, and then
            // this screen closes.
            HandlerUtils.getInstance().work(null).post(() -> {
                if (presenter != null) {
                    presenter.cancel(false);
                }

                MeasureErrorActivity.start(BreatheCollectGangedActivity.this, MeasureErrors.deviceDisconnected(), measureParams);
                BreatheCollectGangedActivity.this.finish();
            });


        }

        @Override
        public void onDeviceChanged(Device device) {

        }

        @Override
        public void onConnected(Device device) {

        }
    };

}
