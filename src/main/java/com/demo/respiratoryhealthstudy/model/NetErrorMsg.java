package com.demo.respiratoryhealthstudy.model;

import com.misanix.common.http.BaseErrorMsg;

/**
 * A failed request, telling a request that did not get through (network error) from one the
 * server refused (server error).
 */
public class NetErrorMsg extends BaseErrorMsg {
    public final boolean networkError;
    public final boolean serverError;

    public NetErrorMsg(boolean networkError, boolean serverError, int code, String message) {
        super(code, message);
        this.networkError = networkError;
        this.serverError = serverError;
    }
}
