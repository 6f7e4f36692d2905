package com.huawei.wearengine.common;

/** Stand-in for the watch engine's error codes (not served): a readable text for a code. */
public class WearEngineErrorCode {
    public static String getErrorMsgFromCode(int errorCode) {
        return "wear engine error " + errorCode;
    }
}
