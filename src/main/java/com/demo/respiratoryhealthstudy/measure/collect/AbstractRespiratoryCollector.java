/*
 * Runs one respiratory measurement session against a paired watch: it sends start and close
 * commands, ticks once a second from 0 to 70 to step the view through its phases, and reacts to
 * status codes the watch sends back. The finished, closeReceived and countdownEnded flags, guarded
 * by one static lock, hold a complete or timeout code that arrives early until tick 63, and tick
 * 70 marks the session finished regardless. A separate sync request fetches four readings one
 * after another, and the last step writes JSON logs and builds the algorithm input. The native
 * algorithm then runs on a worker thread, and its JSON result is either shown or mapped to an
 * error state.
 */
package com.demo.respiratoryhealthstudy.measure.collect;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.demo.respiratoryhealthstudy.wear.command.MeasureCommandSender;
import com.demo.respiratoryhealthstudy.measure.contract.MeasureBasePresenter;
import com.demo.respiratoryhealthstudy.measure.helper.ActiveLogWriter;
import com.demo.respiratoryhealthstudy.measure.helper.CoughBufferHolder;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.helper.ActiveDetectionDBHelper;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 抽象数据采集器
 * <p>
 * 封装与手表(Wear Engine)、算法(JNI)和时序(计时器/状态机)相关的数据采集、处理核心逻辑。
 */
public abstract class AbstractRespiratoryCollector extends MeasureBasePresenter implements HiWearKitSyncManager.OnHiWearSyncListener, HiWearKitSyncManager.OnReceiveMsgListener, HiWearKitManager.OnReceiveMsgListener {
    /**
     * 当前类的标签，用于 Log 打印。
     */
    protected static String TAG;

    /**
     * 用于同步的锁对象，保证状态变量的线程安全。
     */
    private final static Object lock = new Object();

    /**
     * 标记本次采集流程是否已结束，防止重复结束。
     */
    protected volatile boolean finished = false;

    /**
     * 标记 60s 倒计时是否已结束。
     */
    protected boolean countdownEnded = false;

    /**
     * 标记是否收到了手表发来的完成或超时指令。
     */
    protected volatile boolean closeReceived = false;

    /**
     * Set to the wall-clock time in startCollectData and passed, together with endTime, as the
     * window of every startHealthTest request in the sync chain.
     */
    protected long startTime = 0;
    /**
     * Second bound of the sync window; it starts at 0 and is passed along with startTime to each
     * startHealthTest call in this class.
     */
    protected long endTime = 0;

    /**
     * Becomes true when onStateChanged receives 1. It then makes finishMeasure call
     * onRetestSuccess instead of onActiveTestSuccess, and makes startAlgorithm attach the stored
     * cough result buffer and call calcRetest. Nothing in this class sets it back to false.
     */
    protected volatile boolean reCollecting = false;

    /**
     * 存储从手表同步回来的各项生理指标。
     */
    protected RespRateBean respRate;    // 呼吸率
    /**
     * Like respRate above, each of these beans is filled from the first element of its sync result
     * list. If that list is null or empty, the bean keeps any earlier value. buildAlgInput turns a
     * null bean into a null buffer.
     */
    protected RriDataBean rriData;      // 呼吸间期
    protected Spo2DataBean spo2Data;    // 血氧数据
    protected TemperatureBean temperature; // 温度

    /**
     * 每秒计数一次的定时器，从 0 开始计数到 70。
     */
    protected Observable<Long> timer;

    /**
     * 抽象方法：判断特定错误码下是否需要立即发送“关闭”指令。
     * 不同的子类对错误的处理策略可能不同。
     *
     * @param value 手表返回的状态码。
     * @return true 表示需要中止流程，false 表示暂不处理。
     */
    protected abstract boolean isErrorScene(int value);

    /**
     * Each instance registers itself with both wear-kit singletons as soon as it is built, so
     * watch messages and sync results keep arriving here until onDestroy removes it.
     */
    public AbstractRespiratoryCollector() {
        // TAG is static, so each new collector overwrites it with its own class name, and log
        // lines from every instance then use the most recently built subclass name.
        TAG = getClass().getSimpleName();
        // 初始化倒计时器：每秒触发一次，总计 71 次
        timer = Observable.intervalRange(0, 71, 0, 1, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        // 注册监听器：监听手表发过来的指令和数据同步完成通知
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
    }

    /**
     * 简单的工具方法：将字符串写入文件（用于存证日志）。
     */
    private void writeFile(File file, String data) {
        // Replaces the file instead of appending: any earlier file is deleted, then the whole
        // string is written at once. An IOException is only printed and is not reported to the
        // caller.
        FileWriter writer = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重新采集生理数据：重新启动定时器。
     */
    public void restartCollect() {
        // Each subscription to the interval observable starts its own sequence with tick 0 emitted
        // at once and tick 70 about seventy seconds later. A second subscription runs beside any
        // earlier one rather than replacing it.
        ActiveLogWriter.getInstance().log(TAG, "开始重新采集生理数据");
        timer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Long aLong) {
                // 重新开始后，计时器会走 0~70s
                onTimerTick(aLong.intValue());
            }

            // Errors and completion are ignored; after tick 70 the sequence simply completes.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 响应每秒定时器心跳。
     */
    protected void onTimerTick(int tick) {
        // Ticks are delivered on the main thread through observeOn, so the view calls here run
        // there. The flags are still read and written under the lock because handleCloseValue uses
        // the same flags.
        switch (tick) {
            // 0s: 清除倒计时结束标记
            case 0:
                synchronized (lock) {
                    countdownEnded = false;
                }
                view.showStop();
                break;
            // 1s-2s
            case 1:
            case 2:
                view.showStart();
                break;
            // 3s
            case 3:
                view.showSyncing();
                break;
            // 15s, 27s, 39s, 51s: 刷新视图并更新倒计时阶段
            case 15:
            case 27:
            case 39:
            case 51:
                // Ticks 15, 27, 39 and 51 are twelve seconds apart, so the countdown advances in
                // four steps between the syncing display at tick 3 and the countdown end at tick
                // 63.
                view.resetView();
                view.updateCountdownStep();
                break;
            // 其余时刻：刷新视图
            default:
                view.resetView();
                break;
            // 63s: 60s 倒计时结束
            case 63:
                // Placing the default label above this case does not affect matching: a Java
                // switch jumps straight to the label equal to the tick, so ticks 63 and 70 still
                // reach their own cases.
                synchronized (lock) {
                    countdownEnded = true;
                }
                view.showCountdownEnd();
                synchronized (lock) {
                    // 倒计时结束前已收到结束指令且流程未结束，此时结束流程
                    if (!finished && closeReceived) {
                        ActiveLogWriter.getInstance().log(TAG, "60s倒计时结束前已经收到关闭指令，延迟到60s时发送关闭指令");
                        // Example: a watch complete code at tick 40 only sets closeReceived,
                        // because countdownEnded is still false. At tick 63 this branch calls
                        // finishMeasure and sets finished, so tick 70 then does nothing.
                        finishMeasure(reCollecting);
                        finished = true;
                    }
                }
                break;
            // 70s: App 端的超时保护
            case 70:
                synchronized (lock) {
                    // Tick 70 is the last value emitted. If neither the watch nor tick 63 has
                    // finished the session, it is finished here whatever closeReceived holds.
                    if (!finished) {
                        ActiveLogWriter.getInstance().log(TAG, "超时：App timeout");
                        finishMeasure(reCollecting);
                        finished = true;
                    }
                }
                break;
        }
    }

    /**
     * 处理手表返回的状态码。
     */
    protected void dispatchReceivedValue(int value) {
        // Close handling runs before the view update, so the finished flag is already settled when
        // the state screen changes. notifyViewState still runs when handleCloseValue returns early
        // because the session was already finished.
        handleCloseValue(value);
        notifyViewState(value);
    }

    /**
     * 根据手表返回的状态码更新界面状态。
     */
    protected void notifyViewState(int value) {
        // Maps watch codes onto the view's numeric states, for example wear-off to 13 and user
        // stop to 9, and both 0 and 1 show state 16. Complete and timeout change no view state
        // here and are only logged; their effect comes from handleCloseValue.
        switch (value) {
            case 0:
            case 1:
                view.showState(16, null);
                break;
            case BltError.ERROR_FLAG_WEAR_OFF:
                view.showState(13, null);
                break;
            case BltError.ERROR_FLAG_STATIC_TESTING_FAILED:
                view.showState(11, null);
                break;
            case BltError.ERROR_FLAG_OPEN_ERROR:
                view.showState(10, null);
                break;
            case BltError.ERROR_FLAG_USER_STOP:
                view.showState(9, null);
                break;
            case BltError.ERROR_POSTURE:
                view.showState(12, null);
                break;
            case BltError.ERROR_FLAG_MEASURE_TIME_OUT:
            case BltError.ERROR_FLAG_TEST_COMPLETE:
                String msg = value == BltError.ERROR_FLAG_TEST_COMPLETE ? "测量完成：receive complete" : "超时：receive timeout";
                ActiveLogWriter.getInstance().log(TAG, msg);
                break;
            default:
                break;
        }
    }

    /**
     * 处理手表返回的完成、超时或错误状态码。
     */
    protected void handleCloseValue(int value) {
        // The lock is static, so every collector instance shares it. Once finished is true, any
        // later code is ignored here.
        synchronized (lock) {
            if (finished) return;
            LogUtils.e(TAG, "will close,value == " + value);

            if (value == BltError.ERROR_FLAG_TEST_COMPLETE || value == BltError.ERROR_FLAG_MEASURE_TIME_OUT) {
                // 收到完成或超时指令
                closeReceived = true;
                // Before tick 63 countdownEnded is false, so finishing is left to tick 63. After
                // tick 63 the session is finished here at once.
                if (countdownEnded) {
                    // 60s 倒计时已结束，直接结束流程
                    finishMeasure(reCollecting);
                    finished = true;
                }
            } else if (isErrorScene(value)) {
                // 其他错误场景，立即发送关闭指令
                LogUtils.e(TAG, "其他错误场景，发送关闭指令");
                // Codes the subclass marks as error scenes through isErrorScene send the close
                // command directly and set finished without calling finishMeasure, so neither
                // success hook runs. The send outcome is only logged. Codes that are neither
                // complete, timeout nor error scenes change no flag.
                close(new HiWearKitManager.OnSendMsgListener() {
                    @Override
                    public void onSendMsgError(int errorCode) {
                        LogUtils.e(TAG, "错误场景关闭指令发送失败");
                    }

                    @Override
                    public void onSendMsgSuccess() {
                        LogUtils.e(TAG, "错误场景关闭指令发送成功");
                    }
                });
                finished = true;
            }
        }
    }

    /**
     * 数据同步完成后，将原始数据 Bean 转为 Json 存入本地文件，用于日志回溯。
     */
    protected void saveResults() {
        // The log directory string is joined directly with each file name, so it has to end with a
        // path separator. A bean that was never synced is serialized by Gson as the text null.
        String logDir = ActiveLogWriter.getInstance().getLogDir();
        ActiveLogWriter.getInstance().createFile("fast_log.txt");
        writeFile(new File(logDir + "rate_log.txt"), GsonUtils.getSpecialGson().toJson(respRate));
        writeFile(new File(logDir + "rri_log.txt"), GsonUtils.getSpecialGson().toJson(rriData));
        writeFile(new File(logDir + "spo2_log.txt"), GsonUtils.getSpecialGson().toJson(spo2Data));
        writeFile(new File(logDir + "temp_log.txt"), GsonUtils.getSpecialGson().toJson(temperature));
    }

    /**
     * 发送“开始采集”指令时的错误处理。
     */
    protected void onStartCollectError(int errorCode) {
        view.showState(6, null);
    }

    /**
     * 准备算法原始输入包并分发给 View 层进行计算。
     */
    protected void startAlgorithm() {
        // The input is built from whatever beans the sync chain stored, so a step that returned no
        // data contributes a null buffer.
        AlgActiveInputDataBean inputDataBean = buildAlgInput(respRate, rriData, spo2Data, temperature);
        // For a retest the input also carries the cough result buffer from CoughBufferHolder and
        // goes to calcRetest. A first measurement goes to calcInitial without that buffer.
        if (reCollecting) {
            inputDataBean.setCoughResultBuffer(CoughBufferHolder.getCoughResultBuffer());
            view.calcRetest(inputDataBean);
        } else {
            view.calcInitial(inputDataBean);
        }
    }

    /**
     * 发送“关闭采集”指令到手表。
     */
    protected void close(HiWearKitManager.OnSendMsgListener listener) {
        ActiveLogWriter.getInstance().log(TAG, "发送关闭指令");
        // Sending does not change the session flags; callers such as handleCloseValue set finished
        // themselves.
        MeasureCommandSender.sendClose(listener);
    }

    /**
     * 在工作线程中调用主动检测算法并处理结果。
     */
    @Override
    public void onActiveInputReady(AlgActiveInputDataBean inputDataBean) {
        // 在算法工作线程执行 native 计算
        HandlerUtils.getInstance().work(null).post(() -> {
            // The input JSON is logged and saved as input.txt before the native call, so the exact
            // string given to the algorithm is kept even if its result cannot be parsed.
            String inputStr = GsonUtils.getSpecialGson().toJson(inputDataBean);
            LogUtils.e(TAG, "input -> " + inputStr);
            writeFile(new File(ActiveLogWriter.getInstance().getLogDir() + "input.txt"), inputStr);

            // start and end surround only the native call, and their difference in milliseconds is
            // written to the log line below.
            long start = System.currentTimeMillis();
            // 调用 native 算法库
            String result = RespiratoryAlg.getInstance().CalRespAppResultActive(inputStr);
            long end = System.currentTimeMillis();
            LogUtils.e(TAG, String.format("耗时：%d,result -> %s\n", end - start, result));

            // Gson returns null for a null or empty result string, and the check below sends that
            // case to state 8.
            AlgActiveOutputBean outputBean = GsonUtils.getSpecialGson().fromJson(result, AlgActiveOutputBean.class);
            // Error code 2 is the only value treated as a usable result: the four input buffers
            // are stored through ActiveDetectionDBHelper, the output JSON goes to output.txt, and
            // the view shows the result.
            if (outputBean != null && outputBean.getErrorCode() == 2) {
                // 错误码为 2 时保存输入并展示结果
                ActiveDetectionDBHelper.saveInput(inputDataBean.getRespRateBuffer(), inputDataBean.getRriBuffer(), inputDataBean.getSpo2Buffer(), inputDataBean.getTemperatureBuffer());
                writeFile(new File(ActiveLogWriter.getInstance().getLogDir() + "output.txt"), GsonUtils.getSpecialGson().toJson(outputBean));
                // 展示结果
                view.showAlgResult(outputBean);
            } else {
                // 算法计算失败或无效
                int errorState = outputBean == null ? 8 : outputBean.getErrorCode();
                // Any other code is passed straight to showState together with the input; for
                // example, code 5 shows state 5. Both branches call the view from the worker
                // thread, not the main thread.
                view.showState(errorState, inputDataBean);
            }
        });
    }

    @Override
    public void onResume() {
        // prepareView runs before the attachment check, so it is called even when no view is
        // attached; showResume runs only when a view is attached.
        prepareView();
        if (isViewAttached()) {
            view.showResume();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in the constructor.
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
    }

    /**
     * 处理重测状态。
     */
    @Override
    public void onStateChanged(int value) {
        if (!isViewAttached()) {
            return;
        }
        // Codes without a case here are ignored, and every code is ignored while no view is
        // attached.
        switch (value) {
            case 0:
                // 音频数据重新采集完毕，等待咳嗽音算法结果
                ActiveLogWriter.getInstance().log(TAG, "音频数据重新采集完毕，等待咳嗽音算法返回结果");
                view.setCoughBuffer(CoughBufferHolder.getCoughBuffer());
                view.showCountdownEnd();
                break;
            case 2:
                // 全部无效，重新发起完整测量
                ActiveLogWriter.getInstance().log(TAG, "全部无效，重新发起完整测量，准备采集生理数据");
                // resumeTimer leaves reCollecting unchanged, so a full remeasure after a retest
                // stays in retest mode.
                resumeTimer();
                break;
            // Order matters: reCollecting is set before restartCollect, so a finish at tick 63 or
            // 70 of the new run goes to onRetestSuccess.
            case 1:
                // 重新采集生理数据
                reCollecting = true;
                restartCollect();
                break;
            // Code 3 starts the sync chain at its first step; onHiWearSyncSuccess requests each
            // remaining step.
            case 3:
                // 请求同步手表数据
                requestSync();
                view.showCountdownEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSync() {
        startRespiratorySync();
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        // A WearEngineException carries a numeric code that is translated into the library's
        // message for the log; other exceptions are logged with their full stack trace. Both cases
        // end in view state 5 with the exception.
        if (e instanceof WearEngineException) {
            int errorCode = ((WearEngineException) e).getErrorCode();
            String errorMsg = WearEngineErrorCode.getErrorMsgFromCode(errorCode);
            LogUtils.e(TAG, String.format("onHiWearSyncFailed:[%d,%s]", errorCode, errorMsg));
        } else {
            LogUtils.e(TAG, "onHiWearSyncFailed -> " + Log.getStackTraceString(e));
        }
        view.showState(5, e);
    }

    @Override
    public void onProgress(int progress) {
        // 同步进度回调
    }

    /**
     * 同步连环触发逻辑：
     * 呼吸率 -> 呼吸间隔 -> 血氧 -> 体温 --> 保存日志并启动算法。
     */
    @Override
    public void onHiWearSyncSuccess(int detailType, int dataType, List dataList) {
        // Any detailType other than FLAG_SYNC_ALL stops the chain at this step with state 5. The
        // beans already stored are kept, but the algorithm is not started.
        if (detailType != BltError.FLAG_SYNC_ALL) {
            LogUtils.e(TAG, "同步失败");
            view.showState(5, null);
            return;
        }
        LogUtils.e(TAG, "同步成功");
        // Each case stores its bean and requests the next type with the same startTime and endTime
        // window, so the steps run strictly one after another. A dataType that matches no case is
        // ignored.
        switch (dataType) {
            case 600001:
                ActiveLogWriter.getInstance().log(TAG, "sync respiratory finish");
                if (dataList != null && !dataList.isEmpty()) {
                    // Only the first element of the list is used, and it is cast to the bean type
                    // of this step.
                    respRate = (RespRateBean) dataList.get(0);
                }
                ActiveLogWriter.getInstance().log(TAG, "respiratory == null ? " + (respRate == null));
                ActiveLogWriter.getInstance().log(TAG, "sync rri start");
                HiWearKitSyncManager.getInstance().startHealthTest(700001, startTime, endTime);
                break;
            case 700001:
                ActiveLogWriter.getInstance().log(TAG, "sync rri finish");
                if (dataList != null && !dataList.isEmpty()) {
                    rriData = (RriDataBean) dataList.get(0);
                }
                ActiveLogWriter.getInstance().log(TAG, "rri == null ? " + (rriData == null));
                ActiveLogWriter.getInstance().log(TAG, "sync spo2 start");
                HiWearKitSyncManager.getInstance().startHealthTest(800001, startTime, endTime);
                break;
            case 800001:
                ActiveLogWriter.getInstance().log(TAG, "sync spo2 finish");
                if (dataList != null && !dataList.isEmpty()) {
                    spo2Data = (Spo2DataBean) dataList.get(0);
                }
                ActiveLogWriter.getInstance().log(TAG, "spo2 == null ? " + (spo2Data == null));
                ActiveLogWriter.getInstance().log(TAG, "sync tempera start");
                HiWearKitSyncManager.getInstance().startHealthTest(900001, startTime, endTime);
                break;
            case 1100001:
                ActiveLogWriter.getInstance().log(TAG, "sync tempera finish");
                if (dataList != null && !dataList.isEmpty()) {
                    temperature = (TemperatureBean) dataList.get(0);
                }
                ActiveLogWriter.getInstance().log(TAG, "tempera == null ? " + (temperature == null));
                // The chain ends here: the log files are written, then the algorithm input is
                // built from all four stored beans.
                saveResults();
                startAlgorithm();
                break;
        }
    }

    /**
     * 手表直发消息接收回调。
     */
    @Override
    public void onReceiveMsg(Message message) {
        // An empty payload shows state 6, the same state shown when the start command fails to
        // send.
        if (message.getData() == null || message.getData().length <= 0) {
            LogUtils.e(TAG, "接收到空数据");
            view.showState(6, null);
            return;
        }
        byte[] bytes = message.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(bytes) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(bytes));
        // When splitReceiveData returns null, the message is dropped without any view change.
        byte[] byteArr = HiWearParams.splitReceiveData(message.getData());
        if (byteArr == null) {
            return;
        }

        // 只处理类型为 0x02 和 0x7F 的数据包
        if (byteArr[0] == 0x02 || byteArr[0] == 0x7F) {
            // Only frames whose first byte is 0x02 or 0x7F reach dispatchReceivedValue. The value
            // decoded here is the status code that handleCloseValue and notifyViewState switch on.
            int respondValue = HiWearParams.getValueByHex(byteArr);
            LogUtils.e(TAG, "接收的type=" + byteArr[0] + ";value=" + respondValue + "\n");
            LogUtils.e(TAG, "view == null ? " + (view == null));
            dispatchReceivedValue(respondValue);
        }
    }

    /**
     * 视图可用时启动定时器。
     */
    @Override
    public void resumeTimer() {
        // Unlike restartCollect, this does nothing while no view is attached, so tick handlers
        // that call the view directly never start without one.
        if (!isViewAttached()) return;
        timer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Long aLong) {
                onTimerTick(aLong.intValue());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发送开始采集生理数据的指令。
     */
    @Override
    public void startCollectData() {
        // startTime is stamped before the command is sent, so the sync window opens at the request
        // even if sending fails. A failure goes to onStartCollectError, which shows state 6;
        // success does nothing here.
        startTime = System.currentTimeMillis();
        ActiveLogWriter.getInstance().log(TAG, "开始测量生理数据：start collect");
        LogUtils.e(TAG, "view == null ? " + (view == null));
        MeasureCommandSender.sendStart(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "startCollect onSendMsgError -> " + errorCode);
                onStartCollectError(errorCode);
            }

            @Override
            public void onSendMsgSuccess() {

            }
        });

    }

    /**
     * 开始同步呼吸率数据。
     */
    @Override
    public void startRespiratorySync() {
        ActiveLogWriter.getInstance().log(TAG, "start respiratory sync");
        // First step of the chain. Its result returns through onHiWearSyncSuccess under 600001,
        // which then requests the next type.
        HiWearKitSyncManager.getInstance().startHealthTest(600001, startTime, endTime);
    }

    /**
     * 首次主动测量结束时记录日志。
     */
    public void onActiveTestSuccess() {
        // finishMeasure reaches this for a first measurement, and this class writes only a log
        // line here.
        ActiveLogWriter.getInstance().log(TAG, "主动测量成功，发送关闭指令");
    }

    /**
     * 根据是否为重新测量分发结束处理。
     */
    public void finishMeasure(boolean reCollecting) {
        // The parameter, not the field, selects the branch; callers in this class pass the current
        // reCollecting field.
        if (reCollecting) {
            onRetestSuccess();
        } else {
            onActiveTestSuccess();
        }
    }

    /**
     * 算法输入组装器：将同步回来的原始数据打包为算法输入 Bean，并附带最近一天的风险等级记录数。
     */
    protected AlgActiveInputDataBean buildAlgInput(RespRateBean respRateBean, RriDataBean rriDataBean, Spo2DataBean spo2DataBean, TemperatureBean temperatureBean) {
        // Each buffer is copied field by field from its bean, and a null bean yields a null buffer
        // rather than an empty one.
        RespRespRateBufferBean respRateBuffer =
                respRateBean != null ? new RespRespRateBufferBean(
                        respRateBean.getRespRateDataLen(),
                        respRateBean.getConfidenceArr(),
                        respRateBean.getRespRateDataArr(),
                        respRateBean.getStartRespRateTimeStamp()) : null;
        RespRriDataBufferBean rriBuffer = rriDataBean != null ? new RespRriDataBufferBean(
                rriDataBean.getRriDataLen(),
                rriDataBean.getSqiResultArr(),
                rriDataBean.getRriDataArr(),
                rriDataBean.getStartRriTimeStamp()) : null;
        RespSpo2DataBufferBean spo2Buffer = spo2DataBean != null ? new RespSpo2DataBufferBean(
                spo2DataBean.getSpo2DataLen(),
                spo2DataBean.getSpo2SqiArr(),
                spo2DataBean.getSpo2DataArr(),
                spo2DataBean.getStartSpo2TimeStamp()) : null;
        RespTemperatureBufferBean temperatureBuffer = temperatureBean != null ? new RespTemperatureBufferBean(
                temperatureBean.getBodyTemperature(),
                temperatureBean.getSkinTemperature(),
                temperatureBean.getAmbientTemperature(),
                temperatureBean.getAmbientConfidence(),
                temperatureBean.getStartTemperaTimeStamp()) : null;

        // respResult collects risk levels from two sources, but only its size goes into the input,
        // as a record count. Example: three stored test results from the last 24 hours plus two
        // results from queryOneDayHistory give a count of 5.
        List<Integer> respResult = new ArrayList<>();
        long nowTime = System.currentTimeMillis();
        // 获取 24 小时内的主动测量历史结果
        List<InitiativeTestResult> levelResult = InitiativeTestResultDB
                .getInstance().queryDataByTime(nowTime - TimeUnit.DAYS.toMillis(1L), nowTime);
        // Both loops need the queries to return a non-null list; an empty list adds nothing.
        if (!levelResult.isEmpty()) {
            for (InitiativeTestResult result : levelResult) {
                respResult.add(result.getRespRiskLevel());
            }
        }
        List<AlgorithmResult> monthResult = AlgorithmResultDB.getInstance().queryOneDayHistory(nowTime);
        if (!monthResult.isEmpty()) {
            for (AlgorithmResult result : monthResult) {
                respResult.add(result.getRespRiskLevel());
            }
        }

        // The constructor takes the buffers in the order spo2, rri, respiratory rate, temperature,
        // which differs from the order in which they were built above.
        return new AlgActiveInputDataBean(spo2Buffer, rriBuffer,
                respRateBuffer, temperatureBuffer, null, respResult.size(), null);
    }

    /**
     * finishMeasure reaches this in retest mode. Like onActiveTestSuccess, it writes a single log
     * line, and both are public so subclasses can override them.
     */
    public void onRetestSuccess() {
        ActiveLogWriter.getInstance().log(TAG, "重新主动测量成功，发送关闭指令");
    }

    /**
     * This form of message delivery is ignored; watch status codes are read only in onReceiveMsg.
     */
    @Override
    public void onReceiveMsgWithTime(long receiveTime, Message message) {

    }


}
