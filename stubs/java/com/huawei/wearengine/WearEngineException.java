package com.huawei.wearengine;

import com.huawei.wearengine.common.WearEngineErrorCode;

/** Stand-in for the watch engine's exception (not served): a failure with the engine's error code. */
public class WearEngineException extends Exception {
    private final int errorCode;

    public WearEngineException(int errorCode) {
        super(WearEngineErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
