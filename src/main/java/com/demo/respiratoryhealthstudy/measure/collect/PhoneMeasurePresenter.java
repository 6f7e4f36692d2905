package com.demo.respiratoryhealthstudy.measure.collect;

import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.misanix.common.utils.Utils;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.wearlink.HiWearKitManager;

/**
 * Active measurement whose breath was recorded on the phone: the screen's countdown starts
 * (detection), then the watch is told to measure (collection); the watch data is synced when the
 * watch is done and joined with the phone's cough result. The restart type picks the run: 2 all,
 * 1 the watch data again with the kept cough result, 0 only the new cough result with the kept
 * watch data (see MeasureErrors).
 */
public class PhoneMeasurePresenter extends AbstractRespiratoryCollector {
    private static final Object COUGH_LOCK = new Object();
    private static int coughAlgType;
    private static String coughAlgResult;

    /** Set by the cough algorithm service: type 1 while a run goes on, 2 with the run's result. */
    public static void setCoughAlgResult(int type, String result) {
        synchronized (COUGH_LOCK) {
            coughAlgType = type;
            coughAlgResult = result;
            COUGH_LOCK.notifyAll();
        }
    }

    /** The cough algorithm's last output (AlgOutputRstBean JSON); waits up to a minute for a run under way. */
    public static String getCoughAlgResult() {
        synchronized (COUGH_LOCK) {
            long deadline = System.currentTimeMillis() + 60000L;
            while (coughAlgType == 1 && System.currentTimeMillis() < deadline) {
                try {
                    COUGH_LOCK.wait(1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return coughAlgResult;
        }
    }

    /** 0 no run, 1 running, 2 a result is there. */
    public static int getCoughAlgType() {
        synchronized (COUGH_LOCK) {
            return coughAlgType;
        }
    }

    @Override
    protected boolean isErrorScene(int value) {
        return MeasureErrors.isDeviceError(value);
    }

    @Override
    public void startCollect() {
        startCollectData();
    }

    @Override
    public void startDetection(int restartType) {
        onResume();
        onStateChanged(restartType);
        if (restartType != MeasureErrors.RESTART_BREATHE) {
            view.onArithmeticStart();
        }
    }

    @Override
    public void startDefaultDetection() {
        startDetection(MeasureErrors.RESTART_ALL);
    }

    /** After the countdown only the app's timeout tick still counts. */
    @Override
    protected void onTimerTick(int tick) {
        if (!countdownEnded || tick == 70) {
            super.onTimerTick(tick);
        }
    }

    @Override
    public void finishMeasure(boolean reCollecting) {
        super.finishMeasure(reCollecting);
        view.onCollectFinish();
    }

    /** Ends the watch's measurement and syncs its data of the run. */
    @Override
    public void processCollectedData() {
        stopTimers();
        endTime = System.currentTimeMillis();
        close(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                requestSync();
            }

            @Override
            public void onSendMsgError(int errorCode) {
                view.showState(6, null);
            }
        });
    }

    @Override
    public void calculate(AlgActiveInputDataBean data) {
        onActiveInputReady(data);
    }

    @Override
    public void stopDetection() {
        stopTimers();
        finished = true;
    }

    @Override
    public void stopArithmetic() {
        BreatheAlgService.stop(Utils.getApp());
    }

    @Override
    public void release() {
        stopDetection();
        onDestroy();
    }

    /** A new run: no flag or data of the last one stays. */
    @Override
    protected void prepareView() {
        finished = false;
        closeReceived = false;
        countdownEnded = false;
        reCollecting = false;
        respRate = null;
        rriData = null;
        spo2Data = null;
        temperature = null;
    }
}
