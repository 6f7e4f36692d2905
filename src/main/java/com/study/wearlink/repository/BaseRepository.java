/*
 * Supplies shared state for repository subclasses: a log tag, a cancel flag, connection and ping
 * constants, and lists and queues of temperature beans and dictionary point structs. Two Runnables
 * pass a timeout on to whichever listener was registered through setOvertimeTask or
 * setOvertimeLogTask. reset empties every collection and clears the cancel flag.
 */
package com.study.wearlink.repository;

import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.wearlink.base.BaseUIThread;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseRepository extends BaseUIThread {

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Maximum number of retries
     */
    public static final int MAX_RETRY_TIMES = 3;

    protected boolean isCancel = false;

    protected final int STATE_CONNECT = 2;
    protected final int STATE_DISCONNECT = 3;

    /**
     * Unlike the STATE constants, these are not final, so a subclass can reassign them.
     */
    protected int PING_SUCCESS = 1;
    protected int PING_FAILED = 2;
    /**
     * A raw List, so it accepts elements of any type.
     */
    protected List featureList = new ArrayList<>();
    protected LinkedList<TemperatureBean> bodyTempBean = new LinkedList<>();
    protected LinkedList<TemperatureBean> skinTempBean = new LinkedList<>();
    protected LinkedList<TemperatureBean> ambTempBean = new LinkedList<>();
    protected List<TemperatureBean> temperatureBeans = new ArrayList<>();

    protected LinkedList<DictionaryPointStruct> totalStructs = new LinkedList<>();
    protected LinkedList<DictionaryPointStruct> linkedStructs1min = new LinkedList<>();

    /**
     * 任务超时
     */
    protected Runnable overtimeTask = new Runnable() {
        @Override
        public void run() {
            // With no listener registered, the task does nothing, so running it before
            // setOvertimeTask has no effect.
            if (overTimeListener != null) {
                LogUtils.i(TAG, "超时....");
                overTimeListener.overtime();
            }
        }
    };
    protected Runnable overtimeLogAndAudioTask = new Runnable() {
        @Override
        public void run() {
            if (overTimeLogListener != null) {
                LogUtils.i(TAG, "收到文件后下一个文件超时,结束同步");
                overTimeLogListener.overtimeLog();
            }
        }
    };
    OverTimeLogListener overTimeLogListener;
    OverTimeListener overTimeListener;

    /**
     * The listeners and TAG are left as they are, so a reset repository keeps its registered
     * timeout listeners.
     */
    protected void reset() {
        featureList.clear();
        bodyTempBean.clear();
        skinTempBean.clear();
        ambTempBean.clear();
        temperatureBeans.clear();
        totalStructs.clear();
        linkedStructs1min.clear();
        isCancel = false;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    protected void setOvertimeLogTask(OverTimeLogListener overTimeListener){
        this.overTimeLogListener = overTimeListener;
    }

    protected void setOvertimeTask(OverTimeListener overTimeListener){
        this.overTimeListener = overTimeListener;
    }

    interface OverTimeListener {
        void overtime();
    }
    interface OverTimeLogListener {
        void overtimeLog();
    }
}
