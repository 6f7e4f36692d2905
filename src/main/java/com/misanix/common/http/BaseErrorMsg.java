package com.misanix.common.http;

/**
 * A failed request as shown to the user: its code and message.
 */
public class BaseErrorMsg {
    public final int code;
    public final String message;

    public BaseErrorMsg(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
