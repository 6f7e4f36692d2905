/*
 * Runs the app side of a health-data sync with a wearable and turns what arrives into beans for
 * one subscriber. startSync records the requested type id and time window, pings the watch and
 * sends the first request. For non-intelligent watches, replies come back as TLV pages through
 * onReceiveMsg and are grouped into one-minute beans in featureList. Each page triggers a request
 * for the next one until the window end, and temperature passes through 900001, 1000001 and
 * 1100001 in turn. For intelligent watches, the watch sends whole JSON files, or log and audio
 * files that are only copied, and each is parsed and reported at once. An overtime task posted on
 * mHandler and restarted after sends and heartbeats drives retries and partial results, which go
 * to the last listener in the list; startSync, synchronized with onReceiveMsg, resets counters and
 * duplicate caches before each run.
 */
package com.study.wearlink.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.PingCallback;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.DictionaryInfo;
import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.tlvlibrary.HEXUtils;
import com.study.tlvlibrary.TlvRepository;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.callback.EmptyFileListener;
import com.study.wearlink.callback.SyncAudioListener;
import com.study.wearlink.model.dataparse.ActiveDataParser;
import com.study.wearlink.model.dataparse.MeasureManager;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.SleepStateBean2;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.study.wearlink.util.DataTools;
import com.study.wearlink.util.FileUtils;
import com.study.wearlink.util.TimeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * describe ：数据请求类
 */
public class HealthRepository<T> extends BaseRepository implements HiWearKitSyncManager.OnReceiveMsgListener,
        BaseRepository.OverTimeListener, BaseRepository.OverTimeLogListener, EmptyFileListener, SyncAudioListener {
    /**
     * Wall-clock millisecond time of the latest startSync call that passed its initialisation
     * check; it is static, so every instance shares it.
     */
    public static long lastSyncStartTime;
    /**
     * Page counter used only in log lines: startSync and each new temperature pass reset it to 1,
     * and processCurrFeature adds 1 before requesting the next page.
     */
    private int syncNum = 1;
    /**
     * Seconds the ping in pingFunc may take before its Observable fails with a timeout.
     */
    private int pingTimeout = 30;
    /**
     * Seconds allowed for the send result of the first request in executeSyncByType.
     */
    private int firstCommandTimeout = 30;
    /**
     * Seconds allowed for the send result of each later page request in executeSyncByTime; on
     * timeout its onError counts a retry but sends nothing.
     */
    private int pageCommandTimeout = 30;
    /**
     * Milliseconds postTimeTaskWithConnected waits for a reply from a non-intelligent watch before
     * the overtime task runs: 10 000 ms.
     */
    private int timeMillis = 1000 * 10;
    /**
     * The same wait for intelligent watches: 60 000 ms.
     */
    private int smartTimeMillis = 1000 * 60;
    /**
     * The 90 000 ms wait used for log (2300001) and audio (2400001) transfers, both for the
     * overtime task and when readSmartLogZip re-arms the log/audio timer after each copied file.
     */
    private int smartTimeMillisLog = 1000 * 90;
    /**
     * Window in milliseconds within which isRepeatData treats a second file of the same type id as
     * a duplicate.
     */
    private int repeatTime = 100;

    /**
     * Type id of the data being synced. It is the file type put into every request and the type
     * reported to the listener. startSync, getTypeIdFromPath, divideDataFor1min and
     * processNextFeature overwrite it, and processFileMessage turns 900001 into 1100001.
     */
    public int digitTypeId;
    /**
     * End of the requested window in epoch milliseconds; paging of a type stops once a page's last
     * point reaches it.
     */
    long totalEndTime;
    /**
     * Start of the requested window; progress is measured from here, and each temperature pass is
     * requested again from here.
     */
    long totalStartTime;

    /**
     * Maps a type id to the time in milliseconds its last file was accepted; only isRepeatData
     * reads and writes it, and startSync empties it.
     */
    private final Map<Integer, Long> dataCompare = new HashMap<>();
    /**
     * Builds request bytes and parses TLV replies; clearObject sets it to null, after which
     * startSync and executeSyncByTime log and return.
     */
    private TlvRepository repository = new TlvRepository();
    //数据回调监听
    private LinkedList<HiWearKitSyncManager.OnHiWearSyncListener> listeners = new LinkedList<>();
    //记录发送的指令和返回数据,用作判重
    private List<String> switchList = new ArrayList<>();
    /**
     * The last ten reply payloads as hex, oldest first, kept by processRepeatResult; startSync
     * clears it.
     */
    private LinkedList<String> resultList = new LinkedList<>();

    /**
     * Destination folder for copied log and audio files; readSmartLogZip resets it on each call
     * according to digitTypeId.
     */
    String outPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/respAudio";
    private TextView textView;

    /**
     * Destination paths of the files readSmartLogZip copied during this sync; onSyncAudioComplete
     * hands them to the listener, and startSync clears the list.
     */
    private List<String> pathAudio = new ArrayList<>();


    //最多缓存10条记录,用于判重
    private final int numCache = 10;
    /**
     * New entries are appended, so index 0 holds the oldest; removing there keeps switchList a
     * first-in, first-out window.
     */
    private final int removeIndex = 0;

    /**
     * Passes itself as both the OverTimeListener and the OverTimeLogListener, so overtime() and
     * overtimeLog() are this instance's methods.
     */
    public HealthRepository() {
        //rxjava的全局异常捕获,避免杀死APP
        RxJavaPlugins.setErrorHandler(throwable -> LogUtils.e(TAG, "RxJavaPlugins:" + Log.getStackTraceString(throwable)));
        LogUtils.i(TAG, "HealthRepository 初始化");
        this.setOvertimeTask(this);
        this.setOvertimeLogTask(this);
    }

    /**
     * Adding appends to the end of listeners, and only the last entry receives results. The newest
     * subscriber therefore takes over, while older ones stay registered until removed.
     */
    public void setListener(HiWearKitSyncManager.OnHiWearSyncListener listener) {
        addListener(listener);
    }

    /**
     * Null and already registered listeners are ignored, so calling setListener twice with the
     * same object neither duplicates it nor moves it to the end.
     */
    private void addListener(HiWearKitSyncManager.OnHiWearSyncListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
            LogUtils.i(TAG, "add listener=" + listener + ";\nlisteners=" + listeners.size() + ";" + listeners);
        }
    }

    /**
     * Removing the last entry makes the previous subscriber the receiver of later results again.
     */
    public void removeListener(HiWearKitSyncManager.OnHiWearSyncListener<T> listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
            LogUtils.i(TAG, "listeners.remove");
        }
    }

    /**
     * Tears the instance down: it drops all listeners, cancels pending Handler work and nulls
     * repository, overtimeTask and overTimeListener. startSync checks all three, so afterwards it
     * logs and returns without syncing.
     */
    public void clearObject() {
        LogUtils.i(TAG, "开始清空 listeners=" + listeners);
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }
        mHandler.removeCallbacks(overtimeTask);
        // removeCallbacksAndMessages(null) clears every pending callback and message on mHandler,
        // including the log/audio timer, not just the overtime task removed above.
        mHandler.removeCallbacksAndMessages(null);
        repository = null;
        MeasureManager.getInstance().initDetect();
        overtimeTask = null;
        overTimeListener = null;
    }

    /**
     * 最后一个订阅者 OnHiWearSyncListener
     */
    private void forListOnFailed(Exception e) {
        // Only the last listener is told; while the watch is not connected the failure is dropped
        // and nothing is posted. Delivery goes through postOnMainUi, so the callback runs after
        // this method returns.
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener<T> receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if (HiWearKitManager.getInstance().connectState != STATE_CONNECT) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + e + ";receiver=" + receiver);
                    return;
                }
                postOnMainUi(() -> receiver.onHiWearSyncFailed(e));
            }
        }
    }

    /**
     * 最后一个订阅者 OnHiWearSyncListener
     */
    private void forListOnProgress(int progress) {
        // Unlike the success and failure paths, progress is posted without checking the connection
        // state.
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener<T> receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                postOnMainUi(() -> receiver.onProgress(progress));
            }
        }
    }

    /**
     * 最后一个订阅者 OnHiWearSyncListener
     */
    private void forListOnSuccess(int code, int fileType, List<T> list) {
        // Reports to the last listener only and drops the result while disconnected. Callers pass
        // FLAG_SYNC_ALL for a finished type and FLAG_SYNC_PART_OF for data cut short by cancel,
        // timeout or an empty message.
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener<T> receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if (HiWearKitManager.getInstance().connectState != STATE_CONNECT) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + code + ";receiver=" + receiver);
                    return;
                }
                // A copy: featureList is refilled by the next file before the main thread may run.
                List<T> copy = new ArrayList<>(list);
                postOnMainUi(() -> receiver.onHiWearSyncSuccess(code, fileType, copy));
                LogUtils.i(TAG, "receiver:" + receiver);
            }
        }
    }

    /**
     * 日志同步 结果 回调
     */
    private void forSyncLogResult(int code) {
        // Code 0 reports success and any other code reports failure; after telling logListener,
        // the posted task also cancels the log/audio timer. With no logListener nothing is posted,
        // so the timer is not cancelled here.
        if (logListener != null) {
            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        logListener.onLogSyncSuccess();
                    } else {
                        logListener.onLogSyncFailed();
                    }
                    mHandler.removeCallbacks(overtimeLogAndAudioTask);
                }
            });
        }
    }

    /**
     * Maps the two decimal digits after the first byte of a live frame to a type id; index 6
     * repeats 900001.
     */
    private final int[] digitTypes = new int[]{600001, 700001, 800001, 900001, 1000001, 1100001, 900001};

    /**
     * 根据数据头取数据类型
     */
    private int getDigitType(String data) {
        // Reads hex characters 2 and 3 as a decimal index: for a frame "AB02…", "02" gives 800001.
        // Null or empty input, input shorter than four characters, a non-decimal pair such as
        // "0A", or an index of 7 or more all yield -1, the latter ones through the catch.
        try {
            if (data == null || data.length() == 0) {
                return -1;
            }
            String subData = data.substring(2, 4);
            int num = Integer.parseInt(subData);
            return digitTypes[num];
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Picks the type id from the file name (the last path segment) by substring. "resp_zip" is
     * tested before "resp" because a name containing "resp_zip" also contains "resp"; a name
     * matching nothing leaves digitTypeId as it was.
     */
    private void getTypeIdFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.e(TAG, "path为空:" + path);
            return;
        }
        String[] split = path.split("/");
        int i = split.length - 1;
        final String fileName = split[i];
        if (fileName.contains("resp_zip")) {
            digitTypeId = 2300001;
        } else if (fileName.contains("resp")) {
            digitTypeId = 600001;
        } else if (fileName.contains("rri")) {
            digitTypeId = 700001;
        } else if (fileName.contains("spo2")) {
            digitTypeId = 800001;
        } else if (fileName.contains("temperature")) {
            digitTypeId = 900001;
        } else if (fileName.contains("sleep")) {
            digitTypeId = 1200001;
        } else if (fileName.contains("active_result")) {
            digitTypeId = 2000001;
        } else if (fileName.contains("period_result")) {
            digitTypeId = 2100001;
        } else if (fileName.contains("period_feature")) {
            digitTypeId = 2200001;
        }
    }

    /**
     * 同一个数据,短时间内收到2次,不返回
     */
    private boolean isRepeatData() {
        // Only intelligent watches are checked; for others this always returns false.
        if (HiWearConfig.isIntelligent) {
            if (dataCompare.get(digitTypeId) != null) {
                long timeNow = System.currentTimeMillis();
                long timeRec = dataCompare.get(digitTypeId);
                long timeDiff = Math.abs(timeNow - timeRec);
                // Example: with a 600001 file stored at 1000 ms, another at 1050 ms differs by 50
                // and is dropped without updating the stored time. A third at 1120 ms is then
                // compared with 1000, differs by 120, is accepted and becomes the new reference.
                if (timeDiff < repeatTime) {
                    LogUtils.i(TAG, "收到2次,文件id:" + digitTypeId + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                    return true;
                } else {
                    LogUtils.i(TAG, "收到2次,间隔大于 100 ms." + "文件id:" + digitTypeId
                            + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                    dataCompare.put(digitTypeId, timeNow);
                }
            } else {
                long timeNow = System.currentTimeMillis();
                // The first file of a type is stored and accepted.
                dataCompare.put(digitTypeId, timeNow);
                LogUtils.i(TAG, "缓存收到的文件id=" + digitTypeId + ";时间:" + timeNow);
                return false;
            }
        }

        return false;
    }

    /**
     * 在手表和app都连接的情况下 发超时任务
     */
    final void postTimeTaskWithConnected() {
        // Posting does not cancel an earlier post, so callers remove overtimeTask first; otherwise
        // the task would be queued twice. Nothing is posted while disconnected or after
        // clearObject has nulled overtimeTask.
        int connectState = HiWearKitManager.getInstance().connectState;
        if (connectState == STATE_CONNECT && overtimeTask != null) {
            // Log and audio transfers get the 90 s delay; data types get 60 s on intelligent
            // watches and 10 s otherwise.
            if (digitTypeId == 2300001 || digitTypeId == 2400001) {
                mHandler.postDelayed(overtimeTask, smartTimeMillisLog);
            } else {
                mHandler.postDelayed(overtimeTask, HiWearConfig.isIntelligent ? smartTimeMillis : timeMillis);
            }
        } else {
            LogUtils.i(TAG, "断开连接,不发超时任务connectState=" + HiWearKitManager.getInstance().connectState);
        }
    }

    /**************************
     * 分包 同步
     *************************/
    int retryTime = 0;
    /**
     * Start time of the latest page request actually sent; overtime() resends from here, so a
     * timed-out page is requested again rather than skipped.
     */
    private long retryStartTime = 0;
    /**
     * overtime() retries or reports partial data only while this is true; startSync sets it to
     * true.
     */
    public boolean isAgreement = true;//协议链接是否断开,重新发送指令

    /**
     * Called with a page holding at least one point. While the page's last point lies before
     * totalEndTime, it reports progress, groups the page into one-minute beans and requests the
     * next page; otherwise processNextFeature finishes this type. Example: a window of 0 to 600
     * 000 with a last point at 150 000 gives progress 25 and a next request from 151 000 to 600
     * 000.
     */
    private void processCurrFeature(DictionaryInfo dictionaryInfo) {
        int size = dictionaryInfo.getPointStruct().size();
        long lastDataTime = dictionaryInfo.getPointStruct().get(size - 1).getStartTime();
        if (lastDataTime < totalEndTime) {
            try {
                long currDiff = lastDataTime - totalStartTime;
                long totalDiff = totalEndTime - totalStartTime;
                // Locale.ROOT symbols, so the text parses back whatever the device's locale.
                DecimalFormat decimalFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                decimalFormat.setMaximumFractionDigits(2);
                decimalFormat.setMinimumFractionDigits(2);
                // Formatting to two decimals and parsing back rounds the percentage, and the cast
                // then truncates it: 100 × 200 000 / 600 000 = 33.333… becomes "33.33", then 33.
                double progress = Double.parseDouble(decimalFormat.format(100.00 * currDiff / totalDiff));
                forListOnProgress((int) progress);
                LogUtils.i(TAG, "同步进度2:" + progress);
                // The page is grouped before the next request goes out, so the buffered partial
                // minute is in place when that request's reply is processed.
                divideDataFor1min(dictionaryInfo);
                syncNum += 1;
                // The next page starts one second after the last point received. syncNum was
                // advanced first, so the log of that request shows the new page number.
                executeSyncByTime(lastDataTime + 1000, totalEndTime);
            } catch (Exception e) {
                // Any exception in the progress arithmetic or formatting resets progress to 0 and
                // fails the sync without requesting further pages.
                forListOnProgress(0);
                LogUtils.i(TAG, "进度计算异常:lastDataTime=" + lastDataTime + ";" +
                        "totalStartTime=" + totalStartTime + ";" +
                        "totalEndTime=" + totalEndTime + "\n"
                        + Log.getStackTraceString(e));
                forListOnFailed(new Exception("时间戳异常"));
            }
        } else {
            LogUtils.i(TAG, "ListStruct().size()> 0:" + totalEndTime);
            processNextFeature(dictionaryInfo);
        }
    }

    /**
     * 解析同步来的文件，拿文件同步到的信息
     */
    private void processFileMessage(Message message) {
        // Handles a file from an intelligent watch. Log and audio files are only copied by
        // readSmartLogZip. All other files are read as JSON, parsed into beans by digitTypeId,
        // reported as a full sync with progress 100 and then deleted from the received path.
        File file = message.getFile();
        try {
            String filePath = file.getCanonicalPath();
            if (digitTypeId == 2300001 || digitTypeId == 2400001) {
                readSmartLogZip(filePath);
                return;
            }
            filePath = FileUtils.checkFilePath(filePath);
            StringBuilder builder = readFile(filePath);
            Gson gson = new Gson();
            // readFile returns null when reading failed and an empty builder for an empty file;
            // both report failure and leave the file in place.
            if (builder == null || builder.toString().length() == 0) {
                forListOnFailed(new Exception(digitTypeId + "文件同步失败"));
                return;
            }
            //加密  解密
            String result = com.google.json.JsonSanitizer.sanitize(builder.toString());
            String data = new String(builder);
            // Long contents are logged as their first 990 characters only.
            if (data.length() > 1000) {
                String datastr = data.substring(0, 990);
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId + ";打印部分content=" + datastr);
            } else {
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId + ";content=" + data);
            }
            // Clearing first means a file's report holds only its own beans; an id not matched
            // below reports success with an empty list.
            featureList.clear();
            switch (digitTypeId) {
                case 600001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<RespRateBean>>() {
                    }.getType();
                    List<RespRateBean> listData = gson.fromJson(result, listType);
                    List<RespRateBean> list = new ArrayList<>();
                    // Each parsed bean is rebuilt with the five-argument constructor from its own
                    // getters, and the rebuilt beans are what is reported; the RRI, SpO2 and sleep
                    // cases follow the same pattern.
                    for (RespRateBean respRateBean : listData) {
                        RespRateBean respRateBean1 = new RespRateBean(
                                respRateBean.getRespRateDataLen(), respRateBean.getRespRateDataArrStr(),
                                respRateBean.getConfidenceArrStr(), respRateBean.getStartTimeStamp(),
                                respRateBean.getDataType()
                        );
                        list.add(respRateBean1);
                    }
                    featureList.addAll(list);
                    break;
                }
                case 700001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<RriDataBean>>() {
                    }.getType();
                    List<RriDataBean> listData = gson.fromJson(result, listType);
                    List<RriDataBean> list = new ArrayList<>();
                    for (RriDataBean rriDataBean : listData) {
                        RriDataBean rriDataBean1 = new RriDataBean(
                                rriDataBean.getRriDataLen(), rriDataBean.getRriDataArrStr(),
                                rriDataBean.getSqiResultArrStr(), rriDataBean.getStartTimeStamp(),
                                rriDataBean.getDataType()
                        );
                        list.add(rriDataBean1);
                    }
                    featureList.addAll(list);
                    break;
                }
                case 800001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<Spo2DataBean>>() {
                    }.getType();
                    List<Spo2DataBean> listData = gson.fromJson(result, listType);
                    List<Spo2DataBean> list = new ArrayList<>();
                    for (Spo2DataBean spo2DataBean : listData) {
                        Spo2DataBean spo2DataBean1 = new Spo2DataBean(
                                spo2DataBean.getSpo2DataLen(), spo2DataBean.getSpo2DataArrStr(),
                                spo2DataBean.getSpo2SqiArrStr(), spo2DataBean.getStartTimeStamp(),
                                spo2DataBean.getDataType()
                        );
                        list.add(spo2DataBean1);
                    }
                    featureList.addAll(list);
                    break;
                }
                case 900001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<TemperatureBean>>() {
                    }.getType();
                    List<TemperatureBean> listData = gson.fromJson(result, listType);
                    for (TemperatureBean bean : listData) {
                        // The file carries a single confidence, which is copied into the body,
                        // skin and ambient fields; its start time is copied into the temperature
                        // start time field.
                        bean.setBodyConfidence(bean.getConfidence());
                        bean.setSkinConfidence(bean.getConfidence());
                        bean.setAmbientConfidence(bean.getConfidence());
                        bean.setStartTemperaTimeStamp(bean.getStartTimeStamp());
                        bean.setStartTimeStamp(bean.getStartTimeStamp());
                        bean.setDataType(bean.getDataType());
                    }
                    // Reported under 1100001, the id the TLV path reports once all three
                    // temperature passes are done and the id onEmptyFile uses for 900001;
                    // digitTypeId stays 1100001 afterwards.
                    digitTypeId = 1100001;
                    featureList.addAll(listData);
                    break;
                }
                case 1200001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<SleepStateBean2>>() {
                    }.getType();
                    // Sleep records parse as SleepStateBean2 and are converted to SleepStateBean
                    // with start, end, end type, index and data type.
                    List<SleepStateBean2> listData = gson.fromJson(result, listType);
                    List<SleepStateBean> list = new ArrayList<>();
                    for (SleepStateBean2 sleepStateBean2 : listData) {
                        SleepStateBean sleepStateBean = new SleepStateBean(
                                sleepStateBean2.getStartTime(), sleepStateBean2.getEndTime(),
                                sleepStateBean2.getEndType(), sleepStateBean2.getIndex(),
                                sleepStateBean2.getDataType()
                        );
                        list.add(sleepStateBean);
                    }
                    featureList.addAll(list);
                    break;
                }
                case 2000001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<ActiveResultBean>>() {
                    }.getType();
                    List<ActiveResultBean> listData = gson.fromJson(result, listType);
                    // Active results are reported as parsed, without copying.
                    featureList.addAll(listData);
                    break;
                }
                case 2100001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<AlgorithmResultBean>>() {
                    }.getType();
                    List<AlgorithmResultBean> listData = gson.fromJson(result, listType);
                    List<AlgorithmResultBean> list = new ArrayList<>();
                    for (AlgorithmResultBean dataBean : listData) {
                        // Each algorithm result is reported as its clone; the feature case below
                        // does the same through cloneAlg.
                        list.add(dataBean.clone());
                    }
                    featureList.addAll(list);
                    break;
                }
                case 2200001: {
                    Type listType = new com.google.gson.reflect.TypeToken<List<AlgFeatureBean>>() {
                    }.getType();
                    List<AlgFeatureBean> listData = gson.fromJson(result, listType);
                    List<AlgFeatureBean> list = new ArrayList<>();
                    for (AlgFeatureBean dataBean : listData) {
                        list.add(dataBean.cloneAlg());
                    }
                    featureList.addAll(list);
                    break;
                }
            }
            forListOnProgress(100);
            forListOnSuccess(BltError.FLAG_SYNC_ALL, digitTypeId, featureList);
            // The received file is deleted only after the result has been handed to
            // forListOnSuccess, so an exception earlier leaves it on disk.
            if (new File(filePath).exists()) {
                boolean delete = new File(filePath).delete();
                LogUtils.i(TAG, "文件:" + filePath + ";同步完成,删除结果:" + delete);
            }
        } catch (IOException e) {
            e.printStackTrace();
            forListOnFailed(e);
        }
    }

    /**
     * 解析 wear-手表 同步来的数据
     */
    private void processIntelligentMsg(Message message) {
        // Parses a live measurement frame from an intelligent watch; a cancelled sync ignores it.
        // The frame's second byte picks the type through getDigitType. The local digitTypeId
        // shadows the field, which stays unchanged.
        if (isCancel) {
            return;
        }
        String intelligentData = HEXUtils.byteToHex(message.getData());
        LogUtils.i(TAG, "智能表 同步实时接收:" + intelligentData);
        int digitTypeId = getDigitType(intelligentData);
        // The first two bytes (four hex characters) are the header; the rest goes to the parser
        // for that type, and the parsed frame is stored in MeasureManager. Unknown types and -1
        // fall through the switch and are dropped.
        String realData = intelligentData.substring(4);
        switch (digitTypeId) {
            case 600001: {
                RespFrameData respFrameData = ActiveDataParser.parseResp(realData);
                MeasureManager.getInstance().setRespData(respFrameData);
                break;
            }
            case 700001: {
                RriFrameData rriFrameData = ActiveDataParser.parseRri(realData);
                MeasureManager.getInstance().setRriData(rriFrameData);
                break;
            }
            case 800001: {
                Spo2FrameData spo2FrameData = ActiveDataParser.parseSpo2(realData);
                MeasureManager.getInstance().setSpo2Data(spo2FrameData);
                break;
            }
            case 900001: {
                TempFrameData temFrameData = ActiveDataParser.parseTotalTemp(realData);
                MeasureManager.getInstance().setmTempFrameData(temFrameData);
                break;
            }
        }

    }

    /**
     * 同步下一个数据类型
     */
    private void processNextFeature(DictionaryInfo dictionaryInfo) {
        // Runs when a page is empty or reaches totalEndTime. Temperature is synced as three passes
        // over the whole window: after 900001 it requests 1000001, and after 1000001 it requests
        // 1100001. Only after 1100001 are the remaining points flushed and the result reported.
        // Any other type is flushed and reported at once.
        int nextTypeId = dictionaryInfo.getDigitTypeId();
        divideDataFor1min(dictionaryInfo);
        if (nextTypeId == 900001) {
            // digitTypeId must be set before executeSyncByTime, which reads the field for the
            // request's file type; syncNum restarts for the new pass.
            digitTypeId = 1000001;
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (nextTypeId == 1000001) {
            digitTypeId = 1100001;
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (nextTypeId == 1100001) {
            //处理剩余数据
            processLast();
            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度3 温度都同步完成,返回文件:" + 100);
            // Reported with the type id carried by this reply.
            forListOnSuccess(BltError.FLAG_SYNC_ALL, dictionaryInfo.getDigitTypeId(), featureList);
        } else {
            processLast();
            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度4 " + digitTypeId + "同步完成,返回文件:" + 100);
            forListOnSuccess(BltError.FLAG_SYNC_ALL, dictionaryInfo.getDigitTypeId(), featureList);
        }
    }

    /**
     * 缓存返回的数据,用于判重
     */
    private boolean processRepeatResult(byte[] data) {
        // Returns true if these bytes, as hex, are among the last ten cached; otherwise it caches
        // them and returns false. Null or empty data is never a repeat and is not cached.
        if (data != null && data.length != 0) {
            String hex = HEXUtils.byteToHex(data);
            if (resultList.contains(hex)) {
                LogUtils.i(TAG, "有重复返回:" + hex + ";\nindex=" + resultList.indexOf(hex));
                return true;
            } else {
                resultList.add(hex);
                LogUtils.i(TAG, "缓存新的返回:" + hex + ";\nresultList.size=" + resultList.size());
                while (resultList.size() > numCache) {
                    // poll removes the head, the oldest entry, until at most numCache entries
                    // remain.
                    resultList.poll();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 缓存发送的指令,用于判重
     */
    private boolean processRepeatSwitch(byte[] data) {
        // Applies the same rule to sent requests: executeSyncByTime drops a request whose bytes
        // match one of the last ten sent. The retry and error paths clear switchList first,
        // because a retried request has the same bytes and would otherwise be dropped.
        if (data != null && data.length != 0) {
            String hex = HEXUtils.byteToHex(data);
            if (switchList.contains(hex)) {
                LogUtils.i(TAG, "有重复指令:" + hex + ";\nindex=" + switchList.indexOf(hex));
                return true;
            } else {
                switchList.add(hex);
                LogUtils.i(TAG, "缓存新的指令:" + hex + ";\nswitchList.size=" + switchList.size());
                while (switchList.size() > numCache) {
                    switchList.remove(removeIndex);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 解析手表同步来的 tlv 数据
     */
    private void processSportMessage(Message message) {
        // Handles a TLV reply from a non-intelligent watch.
        if (message != null && message.getData() != null && message.getData().length > 0) {
            // After a cancel, data already grouped is reported once as a partial sync and cleared,
            // so a later message finds it empty and reports nothing.
            if (isCancel) {
                int size = featureList.size();
                if (size != 0) {
                    forListOnSuccess(BltError.FLAG_SYNC_PART_OF, digitTypeId, featureList);
                    LogUtils.i(TAG, "主动取消,停止处理消息,返回已同步数据 isCancel=" + isCancel);
                    featureList.clear();
                } else {
                    LogUtils.i(TAG, "主动取消,停止处理消息,已同步缓存为空 isCancel=" + isCancel);
                }
                return;
            }
            LogUtils.i(TAG, "tlv onReceiveMsg:" + HEXUtils.byteToHex(message.getData()));
            // A null result from processTlvData leads to no further action for this message.
            DictionaryInfo dictionaryInfo = repository.processTlvData(message.getData());
            if (dictionaryInfo != null) {
                int digitiID = dictionaryInfo.getDigitTypeId();
                LogUtils.i(TAG, "tlv digitID=" + digitiID + ";dictionaryInfo=" + dictionaryInfo);
                // A non-empty page continues paging; an empty one ends the current type.
                if (dictionaryInfo.getPointStruct().size() > 0) {
                    processCurrFeature(dictionaryInfo);
                } else {
                    LogUtils.i(TAG, "ListStruct().size()= 0:" + totalEndTime);
                    processNextFeature(dictionaryInfo);
                }

            }
        } else {
            // A message without data ends the sync with whatever was grouped so far as a partial
            // result; with nothing grouped, the message is ignored.
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(BltError.FLAG_SYNC_PART_OF, digitTypeId, featureList);
                LogUtils.e(TAG, "message空,返回部分数据:digitTypeId=" + digitTypeId + ";featureList=" + featureList);
            }
        }

    }

    /**
     * 处理总体温
     */
    private void processTempTotal() {
        //处理 体温
        if (bodyTempBean.size() > 0 && skinTempBean.size() > 0 && ambTempBean.size() > 0) {
            // Adds temperatureBeans only when the body, skin and ambient queues all hold data.
            // Otherwise it reports what featureList holds as a partial sync, or fails with an
            // exception listing the three queues when featureList is empty.
            featureList.addAll(temperatureBeans);
        } else {
            Exception exception = new Exception("温度数据获取异常,bodyTempBean=" + bodyTempBean + ";" +
                    "skinTempBean=" + skinTempBean + ";ambTempBean=" + ambTempBean);
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(BltError.FLAG_SYNC_PART_OF, digitTypeId, featureList);
                LogUtils.e(TAG, "同步失败,返回部分数据:digitTypeId=" + digitTypeId + ";featureList=" + featureList);
            } else {
                forListOnFailed(exception);
            }
        }
    }

    /**
     * Returns the file's lines joined without their line breaks and passed through JsonSanitizer,
     * an empty builder for an empty file, or null when opening or reading throws. The reader uses
     * the platform default charset.
     */
    private StringBuilder readFile(String address) {
        StringBuilder builder = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            isr = new InputStreamReader(new FileInputStream(address));
            reader = new BufferedReader(isr);

            builder = new StringBuilder();
            String s;
            while ((s = reader.readLine()) != null) {
                builder.append(s);
            }
            LogUtils.i(TAG, "read path=" + address + ";builder.length=" + builder.length());
            // Empty input is kept empty, so the caller's length check sees it and reports failure.
            String s1 = builder.length() == 0 ? "" : com.google.json.JsonSanitizer.sanitize(builder.toString());
            builder = new StringBuilder(s1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder;
    }

    /**
     * Cancels the log/audio timer; does nothing if the timer or mHandler is null.
     */
    public void closeSyncLog() {
        if (overtimeLogAndAudioTask != null && mHandler != null) {
            mHandler.removeCallbacks(overtimeLogAndAudioTask);
        }
    }

    /**
     * 按1分钟组装数据,不足1分钟的放缓存里
     */
    protected void divideDataFor1min(final DictionaryInfo dictionaryInfo) {
        // Splits a page into groups by start time and converts each completed group with
        // processStructsTo1minBean. Points pass through totalStructs into linkedStructs1min, and a
        // point more than 60 000 ms after the group's first point closes that group. Example: a
        // group starting at 0 takes points at 30 000 and 60 000, while a point at 60 001 flushes
        // those three and starts a new group. The last group stays buffered for the next page or
        // for processLast.
        if (dictionaryInfo == null) {
            return;
        }
        LogUtils.i(TAG, "组装出1分钟,不足的放缓存里");
        final List<DictionaryPointStruct> list = dictionaryInfo.getPointStruct();
        int size = list.size();
        final int digitTypeId = dictionaryInfo.getDigitTypeId();
        // An empty page flushes the buffered group at once, since no later point will close it.
        if (list.size() == 0 && linkedStructs1min.size() > 0) {
            processStructsTo1minBean(digitTypeId);
            linkedStructs1min.clear();
        }
        // The field follows the page's type, so processLast later flushes under that type.
        this.digitTypeId = digitTypeId;
        if (size > 0) {
            totalStructs.addAll(list);
        }
        DictionaryPointStruct dictionaryPointStruct = totalStructs.poll();
        while (dictionaryPointStruct != null) {

            if (linkedStructs1min.size() > 0) {
                DictionaryPointStruct peek = linkedStructs1min.peek();

                // The comparison is strict, so a point exactly 60 s after the group start still
                // joins the group.
                if (peek != null && dictionaryPointStruct != null &&
                        peek.getStartTime() + 60 * 1000 < dictionaryPointStruct.getStartTime()) {
                    processStructsTo1minBean(digitTypeId);
                    linkedStructs1min.clear();
                }
            }
            //不足1分钟去缓存池等下次
            linkedStructs1min.add(dictionaryPointStruct);
            dictionaryPointStruct = totalStructs.poll();

        }

    }

    /**
     * Sends one page request for digitTypeId covering startTime to endTime. It does nothing while
     * cancelled, after clearObject or while disconnected, and skips a request identical to one of
     * the last ten sent. Sending runs on a new thread; the send result cancels and re-posts the
     * reply timeout.
     */
    @SuppressLint("CheckResult")
    public void executeSyncByTime(long startTime, long endTime) {
        if (isCancel) {
            LogUtils.i(TAG, "主动取消,停止发指令 isCancel=" + isCancel);
            return;
        }
        if (repository == null) {
            LogUtils.e(TAG, "executeSyncByTime  repository=null");
            return;
        }

        if (HiWearKitManager.getInstance().connectState != STATE_CONNECT) {
            LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByTime:" + digitTypeId);
            return;
        }
        int fileType = digitTypeId;
        byte[] data = repository.buildSendMessage(1, fileType, startTime, endTime);

        //同步时间和事件Id相同不再发送
        boolean isRepeat = processRepeatSwitch(data);
        LogUtils.i(TAG, "executeSyncByTime isRepeat=" + isRepeat);
        if (isRepeat) {
            LogUtils.i(TAG, "有多个重复指令,不发送当前指令:" + HEXUtils.byteToHex(data));
            return;
        }
        // Set only after the duplicate check, so a dropped duplicate does not move the point that
        // overtime() resends from.
        retryStartTime = startTime;
        LogUtils.i(TAG, "继续同步第" + syncNum + "包数据: " + digitTypeId
                + ";start=" + startTime + "---" + TimeUtils.formatTime(startTime) + ":" + startTime % 1000
                + ";end=" + endTime + "---" + TimeUtils.formatTime(endTime) + ":" + endTime % 1000
        );
        Observable.<Long>create(emitter -> {
            new Thread(() -> {
                // A ping with no callback goes out before every page request, and its result is
                // not awaited.
                HiWearKitSyncManager.getInstance().syncPing(null);
                HiWearKitSyncManager.getInstance().sendMsg(data
                        , new SendCallback() {
                            @Override
                            public void onSendResult(int resultCode) {
                                LogUtils.i(TAG, "executeSyncByTime onSendResult:" + resultCode
                                        + ";syncByte=" + HEXUtils.byteToHex(data)
                                        + ";start=" + startTime + "---" + TimeUtils.formatTime(startTime) + ":" + startTime % 1000
                                        + ";end=" + endTime + "---" + TimeUtils.formatTime(endTime) + ":" + endTime % 1000
                                );
                                // The reply timeout is restarted from the send result, so the full
                                // wait counts from when the request left.
                                mHandler.removeCallbacks(overtimeTask);
                                postTimeTaskWithConnected();
                                emitter.onNext((long) resultCode);
                                emitter.onComplete();
                            }

                            @Override
                            public void onSendProgress(long progress) {
                            }
                        });
            }).start();
        }).timeout(pageCommandTimeout, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

                // Reached when no send result arrives within pageCommandTimeout seconds. It only
                // counts a retry and clears switchList; the count adds to the limit that
                // overtime() checks, and nothing is resent from here.
                retryTime++;
                mHandler.removeCallbacks(overtimeTask);
                switchList.clear();
                LogUtils.i(TAG, "executeSyncByType 继续同步失败:" + Log.getStackTraceString(e));
                LogUtils.i(TAG, "executeSyncByType 继续同步失败:不重试第" + retryTime + "次");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * ping 成功后发送首包同步指令
     */
    @RequiresApi(api = 24)
    public ObservableSource<Long> executeSyncByType(Long pingResult) {
        // Sends the first request, covering the whole window, once the ping result equals
        // PING_SUCCESS. Any other result fails the sync with a WearEngineException carrying that
        // code and completes the stream.
        return Observable.<Long>create(emitter -> new Thread(() -> {
            // These early returns emit nothing, so the stream ends only through its timeout of
            // firstCommandTimeout seconds.
            if (repository == null) {
                LogUtils.e(TAG, "executeSyncByType  repository=null");
                return;
            }
            if (HiWearKitManager.getInstance().connectState != STATE_CONNECT) {
                LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByType:" + digitTypeId);
                return;
            }
            if (pingResult.longValue() == PING_SUCCESS) {
                // The request is built from the fields set by startSync, so digitTypeId and the
                // window must be in place before the ping finishes.
                byte[] data = repository.buildSendMessage(1, digitTypeId, totalStartTime, totalEndTime);
                LogUtils.i(TAG, HiWearConfig.isIntelligent ? "智能表ping成功:" : "跳过ping");
                HiWearKitSyncManager.getInstance().sendMsg(data, new SendCallback() {
                    @Override
                    public void onSendResult(int resultCode) {
                        LogUtils.i(TAG, "executeSyncByType onSendResult:" + resultCode
                                + ";syncByte=" + HEXUtils.byteToHex(data));
                        mHandler.removeCallbacks(overtimeTask);
                        postTimeTaskWithConnected();
                        emitter.onNext(pingResult);
                        emitter.onComplete();
                    }

                    @Override
                    public void onSendProgress(long progress) {
                    }
                });
            } else {
                // pingFunc only emits values that fit in an int, so Math.toIntExact does not
                // overflow on that path; that method needs API 24, which the annotation requires.
                WearEngineException exception = new WearEngineException(Math.toIntExact(pingResult));
                LogUtils.i(TAG, "ping failed: code=200! onComplete");
                forListOnFailed(exception);
                emitter.onComplete();
            }
        }).start()).timeout(firstCommandTimeout, TimeUnit.SECONDS);
    }

    /**
     * Returns the smallest size among the lists, skipping a leading empty list: sizes 4, 2, 3 give
     * 2, and sizes 0, 4, 2 also give 2. A null or empty argument array gives 0.
     */
    protected Integer getMinSize(List<T>... lists) {
        if (lists == null || lists.length == 0) {
            return 0;
        }
        //取非空集合中最小的长度
        int minSize = 0;
        for (List<T> list : lists) {
            if (minSize == 0 && list.size() > 0) {
                minSize = list.size();
            }
            if (minSize > list.size()) {
                minSize = list.size();
            }
        }
        LogUtils.i(TAG, "getMinSize=" + minSize);
        return minSize;
    }

    private void writeLogToSport(String path, String syncStartTime) {
    }

    /**
     * 处理未完成的缓存 集合
     */
    protected void processLast() {
        // Flushes everything still buffered at the end of a type, using the same one-minute rule
        // as divideDataFor1min: a point joins the group when it is no more than 60 000 ms after
        // the group's first point. The final group is flushed at the end, and the field
        // digitTypeId chooses the conversion.
        if (totalStructs.size() > 0) {
            LogUtils.i(TAG, "处理缓存剩余的数据");
            DictionaryPointStruct poll = totalStructs.poll();
            while (poll != null) {
                if (linkedStructs1min.size() > 0) {
                    DictionaryPointStruct peek = linkedStructs1min.peek();
                    // peek is non-null here because the group was checked to be non-empty.
                    if (peek.getStartTime() + 60 * 1000 >= poll.getStartTime()) {
                        linkedStructs1min.add(poll);
                    } else {
                        processStructsTo1minBean(digitTypeId);
                        linkedStructs1min.clear();
                        linkedStructs1min.add(poll);
                    }
                } else {
                    linkedStructs1min.add(poll);
                }
                poll = totalStructs.poll();
            }
            processStructsTo1minBean(digitTypeId);
        } else if (linkedStructs1min.size() > 0) {
            LogUtils.i(TAG, "处理最后不足1分钟的数据");
            processStructsTo1minBean(digitTypeId);
        }
    }

    /**
     * Converts the buffered group into beans for the given type and then clears the group; an
     * empty group or type 0 does nothing. Respiration, RRI, SpO2 and sleep beans go into
     * featureList, while unknown types append the raw points.
     */
    protected void processStructsTo1minBean(final int digitTypeId) {
        if (linkedStructs1min == null || linkedStructs1min.size() == 0 || digitTypeId == 0) {
            return;
        }
        switch (digitTypeId) {
            case 600001: {
                List<RespRateBean> respRateBeans = DataTools.processRespData(linkedStructs1min);
                if (respRateBeans != null && respRateBeans.size() > 0) {
                    featureList.addAll(respRateBeans);
                }
                break;
            }
            case 700001: {
                List<RriDataBean> rriDataBeans = DataTools.processRriData(linkedStructs1min);
                featureList.addAll(rriDataBeans);
                break;
            }
            case 800001: {
                List<Spo2DataBean> spo2DataBeans = DataTools.processSpo2Data(linkedStructs1min);
                if (spo2DataBeans != null && spo2DataBeans.size() > 0) {
                    featureList.addAll(spo2DataBeans);
                }
                break;
            }
            // Body (900001) and skin (1000001) groups are queued in bodyTempBean and skinTempBean
            // rather than reported, because their passes run before the ambient pass that combines
            // them.
            case 900001:
                // 温度数据 分体表 直接装载
                List<TemperatureBean> temList0 = DataTools.processTemperatureData(digitTypeId, linkedStructs1min);
                bodyTempBean.addAll(temList0);
                break;
            case 1000001:
                // 温度数据 分体表 直接装载
                List<TemperatureBean> temList1 = DataTools.processTemperatureData(digitTypeId, linkedStructs1min);
                skinTempBean.addAll(temList1);
                break;
            case 1100001:
                // 温度数据 分体表 直接装载
                List<TemperatureBean> temList2 = DataTools.processTemperatureData(digitTypeId, linkedStructs1min);
                ambTempBean.addAll(temList2);
                // Each ambient group adds exactly one combined bean. The heads of the body, skin
                // and ambient queues each supply their values, and the ambient bean also supplies
                // the start time. An empty queue leaves those fields at the new bean's defaults,
                // and extra ambient beans from one group stay queued for the next group.
                TemperatureBean temperatureBean = new TemperatureBean();
                TemperatureBean bodyBean = bodyTempBean.poll();
                if (bodyBean != null) {
                    temperatureBean.setBodyTemperature(bodyBean.getBodyTemperature());
                    temperatureBean.setBodyConfidence(bodyBean.getBodyConfidence());
                }
                TemperatureBean skinBean = skinTempBean.poll();
                if (skinBean != null) {
                    temperatureBean.setSkinTemperature(skinBean.getSkinTemperature());
                    temperatureBean.setSkinConfidence(skinBean.getSkinConfidence());
                }
                TemperatureBean ambBean = ambTempBean.poll();
                if (ambBean != null) {
                    temperatureBean.setAmbientTemperature(ambBean.getAmbientTemperature());
                    temperatureBean.setAmbientConfidence(ambBean.getAmbientConfidence());
                    temperatureBean.setStartTemperaTimeStamp(ambBean.getStartTemperaTimeStamp());
                }
                featureList.add(temperatureBean);
                break;
            case 1200001:
                List<SleepStateBean> sleepStateBeans = DataTools.processSleepData(linkedStructs1min);
                featureList.addAll(sleepStateBeans);
                break;
            default:
                for (DictionaryPointStruct pointStruct : linkedStructs1min) {
                    featureList.add(pointStruct);
                }
                break;
        }
        linkedStructs1min.clear();
    }

    /**
     * Runs when no reply has arrived in time. For data types it resends the page from
     * retryStartTime, then reports what featureList holds as partial data or fails. Log and audio
     * transfers are ended with code 1 instead.
     */
    @Override
    public void overtime() {
        Exception exception = new Exception("receive msg overtime!");
        if (retryTime < 3 && isAgreement
                && digitTypeId != 2300001
                && digitTypeId != 2400001) {

            // retryTime also rises in the onError paths of executeSyncByTime and startSync, so
            // those count towards the limit. A trace from 0: the first timeout resends at once
            // (1); the second re-registers the message listener and resends after 2000 ms (2); the
            // third resends at once (3); the fourth gives up.
            retryTime++;
            mHandler.removeCallbacks(overtimeTask);
            // The retry repeats the same bytes, so the duplicate cache is cleared; otherwise
            // executeSyncByTime would drop the request.
            switchList.clear();
            LogUtils.i(TAG, "超时:重试第" + retryTime + "次");
            if (retryTime == 2) {
                LogUtils.i(TAG, "将现有监听注册到WE");
                HiWearKitManager.getInstance().registerSwitchMsg();

                postOnMainUiDelay(new Runnable() {
                    @Override
                    public void run() {
                        executeSyncByTime(retryStartTime, totalEndTime);
                    }
                }, 2000);
            } else {
                executeSyncByTime(retryStartTime, totalEndTime);
            }
            return;
        } else if (isAgreement && digitTypeId != 2300001 && digitTypeId != 2400001) {
            if (featureList.size() > 0) {
                forListOnSuccess(BltError.FLAG_SYNC_PART_OF, digitTypeId, featureList);
                LogUtils.e(TAG, "超时!返回部分同步到的数据");
            } else {
                forListOnFailed(exception);
                LogUtils.e(TAG, "超时!没同步到数据");
            }
        } else if (digitTypeId == 2300001) {
            // 日志 超时结束 处理
            forSyncLogResult(1);
        } else if (digitTypeId == 2400001) {
            // 音频 处理超时结束 处理
            onSyncAudioComplete(1);
            LogUtils.e(TAG, "超时!结束音频同步");
        }
    }


    /**********************
     * 日志同步请求
     **********************/
    HiWearKitSyncManager.OnSyncLogListener logListener;

    /**
     * The log/audio timer has run out; both the log listener and the audio completion are told
     * success, code 0.
     */
    @Override
    public void overtimeLog() {
        forSyncLogResult(0);
        onSyncAudioComplete(0);
    }

    /**
     * ping 手表,非智能表跳过
     */
    public Observable<Long> pingFunc() {
        // For intelligent watches, emits the watch's ping result code and completes; other watches
        // get 1 at once without a ping. No answer within pingTimeout seconds makes the stream fail
        // with a timeout, which startSync's onError counts as a retry.
        return Observable.<Long>create(emitter -> new Thread(() -> {
            if (HiWearConfig.isIntelligent) {
                HiWearKitSyncManager.getInstance().syncPing(new PingCallback() {
                    @Override
                    public void onPingResult(int resultCode) {
                        LogUtils.i(TAG, "pingFunc onPingResult:" + resultCode);
                        emitter.onNext((long) resultCode);
                        emitter.onComplete();
                    }
                });
            } else {
                emitter.onNext(1L);
                emitter.onComplete();
                LogUtils.i(TAG, "pingFunc 跳过ping");
            }
        }).start()).timeout(pingTimeout, TimeUnit.SECONDS);
    }

    /**
     * 注册接收音频回调
     */
    public void initListener() {
        //音频监听
        HiWearKitSyncManager.getInstance().initFileReceiver(this);
        LogUtils.i(TAG, "HealthRepository this.initListener:" + this);
    }

    @Override
    public void onEmptyFile(int code) {
        mHandler.removeCallbacks(overtimeTask);
        featureList.clear();
        int digitType = code == 900001 ? 1100001 : code;
        forListOnProgress(100);
        forListOnSuccess(BltError.FLAG_SYNC_ALL, digitType, featureList);
    }

    // Synchronized with startSync, so a file is reported under its own type, not under that of a
    // request the main thread sends meanwhile.
    @Override
    public synchronized void onReceiveMsg(Message message) {
        // Intelligent watches send heartbeats as byte messages and data as files; their other byte
        // messages are ignored here. Non-intelligent watches send TLV byte messages, which are all
        // passed to processSportMessage after the timeout is cancelled.
        if (message == null) {
            return;
        }
        LogUtils.i(TAG, "返回消息类型:" + (message.getType() == 1 ? "字节消息" : "文件")
                + ";this.listener=" + this + ";message=" + message);
        if (HiWearConfig.isIntelligent) {
            if (message.getType() == 1) {
                String hexData = HEXUtils.byteToHex(message.getData());
                // 心跳消息,重置超时任务
                if (hexData.startsWith(BltError.SYNC_TICK)) {
                    LogUtils.i(TAG, "收到心跳:" + hexData);
                    mHandler.removeCallbacks(overtimeTask);
                    postTimeTaskWithConnected();
                    LogUtils.i(TAG, "postDelayed->overtimeTask: overTimeListener=" + overTimeListener);
                }
            } else if (message.getType() == 2) {
                // The reply timeout is cancelled for every file; processFileMessage and
                // readSmartLogZip do not post it again.
                mHandler.removeCallbacks(overtimeTask);
                String path = message.getFile().getPath();
                LogUtils.i(TAG, "文件1 id=" + digitTypeId + "; 文件path=" + path);
                // The type is taken from the file name, overriding the requested id, so each file
                // is parsed according to its name.
                getTypeIdFromPath(path);
                LogUtils.i(TAG, "文件2 id=" + digitTypeId + "; 文件path=" + path);
                if (isRepeatData()) {
                    LogUtils.i(TAG, "短时间收到2次,不返回");
                    return;
                }
                processFileMessage(message);
            }
        } else {
            mHandler.removeCallbacks(overtimeTask);
            processSportMessage(message);
        }
    }

    /**
     * Copies a received log or audio file from filePath into the app folder: xlogs/syncLog for
     * logs (2300001) and respAudio otherwise. It records the copy in pathAudio and deletes the
     * source. An audio file already present at the destination is left alone and is neither
     * recorded nor deleted. Any exception reports failure to both the log and audio paths.
     */
    public void readSmartLogZip(String filePath) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            if (digitTypeId == 2300001) {
                outPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/xlogs/syncLog";
            } else {
                outPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/respAudio";
            }
            File file = new File(outPath);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                LogUtils.i(TAG, "新建日志输出目录:res=" + mkdirs);

            } else {
                LogUtils.i(TAG, "日志目录已经存在");
            }
            String nowTime = TimeUtils.formatTime(System.currentTimeMillis());


            String FileName = filePath.split("/")[filePath.split("/").length - 1];
            String outFile = file + "/" + FileName;
            LogUtils.i(TAG, "原目录path=" + filePath + ";File.testPath.exist=" + new File(filePath).exists());
            if (new File(outFile).exists() && digitTypeId == 2400001) {
                LogUtils.i(TAG, "音频文件已存在,不再保存.outFile=" + outFile);
                return;
            }
            LogUtils.i(TAG, "outFile=" + outFile);
            pathAudio.add(outFile);
            // create FileInputStream object
            fis = new FileInputStream(new File(filePath));

            // create FileOutputStream object
            fos = new FileOutputStream(outFile);

            // available() only estimates the size, so the loop reads until -1; the minimum of 1
            // keeps read from returning 0 forever on a zero-length buffer.
            byte[] bytes = new byte[Math.max(1, fis.available())];
            int length;

            // Reading file content to byte array
            // using standard stream copy method
            while ((length = fis.read(bytes)) != -1) {
                fos.write(bytes, 0, length);
            }
            LogUtils.i(TAG, "日志已经拷贝完成:" + outFile);
            writeLogToSport(filePath, nowTime);
            // Each copied file re-arms the 90 s log/audio timer, so the timer runs out only after
            // no new file has arrived for that long.
            if (overtimeLogAndAudioTask != null && (digitTypeId == 2300001 || digitTypeId == 2400001)) {
                LogUtils.i(TAG, "日志已经拷贝完成,创建新超时任务:" + outFile);
                mHandler.removeCallbacks(overtimeLogAndAudioTask);
                mHandler.postDelayed(overtimeLogAndAudioTask, smartTimeMillisLog);
            }
            // A Toast needs a thread with a Looper, so this work is posted through postOnMainUi; a
            // log file shows a toast naming the file, while audio reports progress 100.
            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (HiWearApp.getContext() != null && digitTypeId == 2300001) {
                        Toast.makeText(
                                HiWearApp.getContext()
                                , "同步到日志文件:" + FileName + ",继续同步下一个日志", Toast.LENGTH_SHORT).show();
                    } else {
                        forListOnProgress(100);
                    }
                }
            });

            // FileOutputStream is unbuffered, so the copy is fully written before the source is
            // deleted; the flush and the closes follow.
            if (new File(filePath).exists()) {
                boolean delete = new File(filePath).delete();
                LogUtils.i(TAG, "手表文件:" + filePath + ";同步完成,删除结果:" + delete);
            }

            fos.flush();
        } catch (Exception e) {
            LogUtils.i(TAG, Log.getStackTraceString(e));
            forSyncLogResult(1);
            onSyncAudioComplete(1);
        } finally {
            // close streams
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the receiver that forSyncLogResult tells; a later call replaces it.
     */
    public void setSyncLogListener(HiWearKitSyncManager.OnSyncLogListener listener) {
        this.logListener = listener;
    }

    /**
     * 音频/日志 接收任务完成
     */
    @Override
    public void onSyncAudioComplete(int code) {
        // Adds every copied path to featureList and reports progress 100. 200 ms later on mHandler
        // it reports featureList as a full sync under 2400001, then cancels the log/audio timer.
        // overtime(), overtimeLog() and readSmartLogZip call it for both success and failure.
        if (pathAudio != null) {
            featureList.addAll(pathAudio);
            forListOnProgress(100);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    forListOnSuccess(BltError.FLAG_SYNC_ALL, 2400001, featureList);

                }
            }, 200);
            closeSyncLog();
        }
    }



    public void setPeriod(boolean period) {
        this.isPeriod = period;
    }
    private boolean isPeriod;

    /**
     * Starts a sync. The type and window fields are written even when the initialisation check
     * then returns early.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = 24)
    public synchronized void startSync(TextView textView, int digitTypeId, long totalStartTime, long totalEndTime) {
        this.digitTypeId = digitTypeId;
        this.totalStartTime = totalStartTime;
        this.totalEndTime = totalEndTime;
        // clearObject nulls these three, so a torn-down instance stops here.
        if (repository == null || overtimeTask == null || overTimeListener == null) {
            LogUtils.e(TAG, "未初始化 repository=" + repository + ";overtimeTask=" + overtimeTask
                    + ";overTimeListener=" + overTimeListener);
            return;
        }
        // Clears counters, duplicate caches and the list of copied files from any earlier sync,
        // and cancels a pending log/audio timer, before reset() and the new request.
        syncNum = 1;
        retryTime = 0;
        isAgreement = true;
        switchList.clear();
        resultList.clear();
        pathAudio.clear();
        dataCompare.clear();
        lastSyncStartTime = System.currentTimeMillis();
        if (overtimeLogAndAudioTask != null) {
            mHandler.removeCallbacks(overtimeLogAndAudioTask);
        }
        reset();
        this.textView = textView;
        MeasureManager.getInstance().initDetect();
        // A timeout before the first page reply resends from the window start.
        retryStartTime = totalStartTime;
        LogUtils.i(TAG, "开始获取第" + syncNum + "包数据: " + digitTypeId
                + ";StartTime=" + totalStartTime + "---" + TimeUtils.formatTime(totalStartTime) + ":" + totalStartTime % 1000
                + ";EndTime=" + totalEndTime + "---" + TimeUtils.formatTime(totalEndTime) + ":" + totalEndTime % 1000
        );
        // pingFunc and executeSyncByType each start their own thread, so subscribeOn mainly
        // decides where the chain is set up, while observeOn delivers onNext and onError on the
        // main thread. The data itself arrives later through onReceiveMsg.
        pingFunc().flatMap(this::executeSyncByType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.i(TAG, "onNext:" + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ping or first-request timeout lands here. It only counts a retry and
                        // clears switchList, and no request is sent again from this path.
                        retryTime++;
                        switchList.clear();
                        LogUtils.i(TAG, "executeSyncByType 同步失败:不重试第" + retryTime + "次;"
                                + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
