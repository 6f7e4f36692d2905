package com.demo.respiratoryhealthstudy.measure.helper;

import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;

/**
 * Keeps, between a failed measurement and its retry, the part that succeeded: the cough result
 * (the watch data is measured again) or the watch data (the breath is recorded again).
 */
public final class CoughBufferHolder {
    private static RespCoughResOutputBean coughResult;
    private static AlgActiveInputDataBean inputData;

    private CoughBufferHolder() {
    }

    public static synchronized void clear() {
        coughResult = null;
        inputData = null;
    }

    public static synchronized RespCoughResOutputBean getCoughResult() {
        return coughResult;
    }

    public static RespCoughResOutputBean getCoughResultBuffer() {
        return getCoughResult();
    }

    public static synchronized void saveCoughResult(RespCoughResOutputBean result) {
        coughResult = result;
    }

    public static synchronized void saveInputData(AlgActiveInputDataBean data) {
        inputData = data;
    }

    /** The watch data kept by saveInputData. */
    public static synchronized AlgActiveInputDataBean getCoughBuffer() {
        return inputData;
    }
}
