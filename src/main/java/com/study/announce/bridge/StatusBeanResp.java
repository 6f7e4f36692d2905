package com.study.announce.bridge;

/**
 * Reply of authservice/v1/app/status: {success, code, message, status}, where status 1 means the
 * study has stopped and the app must not be entered.
 */
public class StatusBeanResp {
    private boolean success;
    private String code;
    private String message;
    private int status;

    public boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
