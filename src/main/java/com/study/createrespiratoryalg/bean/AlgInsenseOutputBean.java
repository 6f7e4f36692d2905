/*
 * Pairs an integer error code with the RespAppOutputInsenseBean result of the algorithm's run
 * step; either field can be replaced later, and no check links the code to the presence of a
 * result.
 */
package com.study.createrespiratoryalg.bean;

public class AlgInsenseOutputBean {
    private int errorCode;

    private RespAppOutputInsenseBean appOutputInsense;

    public AlgInsenseOutputBean(int errorCode, RespAppOutputInsenseBean appOutputInsense) {
        this.errorCode = errorCode;
        this.appOutputInsense = appOutputInsense;
    }

    public RespAppOutputInsenseBean getAppOutputInsense() {
        return appOutputInsense;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setAppOutputInsense(RespAppOutputInsenseBean appOutputInsense) {
        this.appOutputInsense = appOutputInsense;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
