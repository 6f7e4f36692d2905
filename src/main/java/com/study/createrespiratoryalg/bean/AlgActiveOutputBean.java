/*
 * Pairs an integer error code with the active-mode output of the algorithm; both fields are plain
 * mutable values, and nothing here relates the code to whether appOutputActive is null.
 */
package com.study.createrespiratoryalg.bean;

public class AlgActiveOutputBean {
    private int errorCode;

    private RespAppOutputActive appOutputActive;

    public AlgActiveOutputBean(int errorCode, RespAppOutputActive appOutputActive) {
        this.errorCode = errorCode;
        this.appOutputActive = appOutputActive;
    }

    public RespAppOutputActive getAppOutputActive() {
        return appOutputActive;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setAppOutputActive(RespAppOutputActive appOutputActive) {
        this.appOutputActive = appOutputActive;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
