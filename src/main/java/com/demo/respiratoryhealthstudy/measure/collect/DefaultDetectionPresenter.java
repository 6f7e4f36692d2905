/*
 * Drives a measurement that the watch computes itself. start sends the start command, registers
 * for watch messages and sync results, and runs a one-second tick that feeds the view its
 * preparation and detection countdowns. When the watch reports completion, the active result is
 * synced for the span from start to that message, and the last synced item goes to the view. A
 * failed command, a watch error or a failed or empty sync give the view the retry level instead.
 * release disposes the tick and unregisters both listeners.
 */
package com.demo.respiratoryhealthstudy.measure.collect;

import com.demo.respiratoryhealthstudy.measure.contract.DetectionPresenter;
import com.demo.respiratoryhealthstudy.measure.helper.MeasureErrors;
import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.model.result.ActiveResultBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Linked physiological measurement: the watch measures for 60 s after a 3 s preparation and
 * computes the result itself, which is then synced. A watch error, a failed command or a failed
 * sync give the level 101 (measure again).
 */
public class DefaultDetectionPresenter extends DetectionPresenter
        implements HiWearKitManager.OnReceiveMsgListener, HiWearKitSyncManager.OnHiWearSyncListener {
    private static final String TAG = "DefaultDetectionPresenter";
    private static final int PREPARE_SECONDS = 3;
    private static final int DETECTION_SECONDS = 60;
    /**
     * Level handed to the view whenever no result can be had.
     */
    private static final int RETRY_LEVEL = 101;
    private Disposable countdown;
    /**
     * Start of the run in ms, used as the lower bound of the result sync.
     */
    private long startTime;

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
        // Success needs no action here; a failed start command ends the run with the retry level.
        MeasureCommandSender.sendStart(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "start command failed: " + errorCode);
                showNow(RETRY_LEVEL);
            }
        });
        // Emits 1 through 63, the first after 1 s, one per second, delivered on the main thread.
        countdown = Observable.intervalRange(1, PREPARE_SECONDS + DETECTION_SECONDS, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    private void onTick(long tick) {
        if (view == null) {
            return;
        }
        // Ticks 1 and 2 show 2 and 1, tick 3 ends the preparation, and ticks 4 to 63 show 59 down
        // to 0.
        if (tick < PREPARE_SECONDS) {
            view.showCountdown((int) (PREPARE_SECONDS - tick));
        } else if (tick == PREPARE_SECONDS) {
            view.onPrepareCountdownFinish();
        } else {
            int remaining = (int) (PREPARE_SECONDS + DETECTION_SECONDS - tick);
            view.updateRemainingTime(remaining);
            if (remaining == 0) {
                view.onDetectionCountdownFinish();
            } else if (remaining % 12 == 0) {
                view.onNextTip();
            }
        }
    }

    /**
     * The level is posted to the main thread and dropped if the view has detached by then.
     */
    private void showNow(int level) {
        runOnUiThread(() -> {
            if (view != null) {
                view.onResultReady(level, true);
            }
        });
    }

    @Override
    public void onReceiveMsgWithTime(long receiveTime, Message message) {
        // Reuses the connect presenter's parsing, so a non-status message gives -1. Completion
        // starts the result sync from startTime to the message's receive time.
        int value = ConnectPresenter.statusValue(message);
        if (value == BltError.ERROR_FLAG_TEST_COMPLETE) {
            HiWearKitSyncManager.getInstance().startHealthTest(BltError.ACTIVE_RESULT_SYNC_TYPE_ID, startTime, receiveTime);
        } else if (MeasureErrors.isDeviceError(value)) {
            LogUtils.e(TAG, "watch error " + value);
            // A watch error also closes the watch's measurement, with no send callback, before the
            // retry level is shown.
            MeasureCommandSender.sendClose(null);
            showNow(RETRY_LEVEL);
        }
    }

    @Override
    public void onHiWearSyncSuccess(int code, int dataType, List list) {
        // The sync listener hears every data type; only the active result is handled here.
        if (dataType != BltError.ACTIVE_RESULT_SYNC_TYPE_ID) {
            return;
        }
        runOnUiThread(() -> {
            if (view == null) {
                return;
            }
            // A complete sync with data yields its last item as the result; a partial or empty
            // sync yields the retry level through the view's delayed path.
            if (code == BltError.FLAG_SYNC_ALL && list != null && !list.isEmpty()) {
                view.onArithmeticFinish((ActiveResultBean) list.get(list.size() - 1));
            } else {
                view.showResultDelayed(RETRY_LEVEL);
            }
        });
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        LogUtils.e(TAG, "sync failed: " + e);
        runOnUiThread(() -> {
            if (view != null) {
                view.showResultDelayed(RETRY_LEVEL);
            }
        });
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void release() {
        // countdown is null when start was never called.
        if (countdown != null) {
            countdown.dispose();
        }
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
    }
}
