package com.huawei.hiresearch.bridge.rest.exceptions;

/** Stand-in for the HiResearch SDK's service error (not served): a message with the cloud's code. */
public class BridgeServiceException extends RuntimeException {
    private final String code;

    public BridgeServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
