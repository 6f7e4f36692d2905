/*
 * A singleton holding the last respiration, RRI, SpO2 and temperature frame. Each setter replaces
 * the frame of its kind and logs it, and initDetect clears all four between measurements. The
 * setters and initDetect are synchronized on the instance, so a reset cannot interleave with a
 * store.
 */
package com.study.wearlink.model.dataparse;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;

/**
 * The latest real-time frames of the active measurement under way.
 */
public final class MeasureManager {
    private static final String TAG = "MeasureManager";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final MeasureManager INSTANCE = new MeasureManager();
    private RespFrameData respData;
    private RriFrameData rriData;
    private Spo2FrameData spo2Data;
    private TempFrameData mTempFrameData;

    private MeasureManager() {
    }

    public static MeasureManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the frames of the previous measurement. */
    public synchronized void initDetect() {
        // Null is the "no frame yet" state, the same as before any setter has run.
        respData = null;
        rriData = null;
        spo2Data = null;
        mTempFrameData = null;
    }

    public synchronized void setRespData(RespFrameData respData) {
        this.respData = respData;
        LogUtils.i(TAG, "resp " + respData);
    }

    public synchronized void setRriData(RriFrameData rriData) {
        this.rriData = rriData;
        LogUtils.i(TAG, "rri " + rriData);
    }

    public synchronized void setSpo2Data(Spo2FrameData spo2Data) {
        this.spo2Data = spo2Data;
        LogUtils.i(TAG, "spo2 " + spo2Data);
    }

    public synchronized void setmTempFrameData(TempFrameData tempFrameData) {
        this.mTempFrameData = tempFrameData;
        LogUtils.i(TAG, "temperature " + tempFrameData);
    }
}
