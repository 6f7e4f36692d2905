/*
 * Pairs an integer error code with an AlgPneuCoughRst result; both are set through the constructor
 * or replaced by setters, and nothing here links their values.
 */
package com.ixderel.createpneucoughalg.bean;

public class AlgOutputRstBean {

    private int errorCode;
    private AlgPneuCoughRst mAlgPneuCoughRst;

    public AlgOutputRstBean(int errorCode, AlgPneuCoughRst algPneuCoughRst) {
        this.errorCode = errorCode;
        mAlgPneuCoughRst = algPneuCoughRst;
    }

    public AlgPneuCoughRst getAlgPneuCoughRst() {
        return mAlgPneuCoughRst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setAlgPneuCoughRst(AlgPneuCoughRst algPneuCoughRst) {
        this.mAlgPneuCoughRst = algPneuCoughRst;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
