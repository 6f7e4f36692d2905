/*
 * Response holder: ok and fail overwrite its fields in place and return this, cast to the caller's
 * subtype; a null success flag counts as false.
 */
package com.huawei.hiresearch.bridge.model.response.base;

/** Stand-in for the HiResearch SDK's response (not served): status, code ("0" on success), message, flag and data as plain fields. */
public class HttpMessageResponse<T> {
    private int statusCode;
    private String code;
    private String message;
    private boolean success;
    private T data;

    public HttpMessageResponse() {
    }

    public HttpMessageResponse(int statusCode, String code, String message, Boolean success) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.success = Boolean.TRUE.equals(success);
    }

    @SuppressWarnings("unchecked")
    public <R extends HttpMessageResponse<T>> R ok(T data) {
        statusCode = 200;
        code = "0";
        message = "success";
        success = true;
        this.data = data;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public <R extends HttpMessageResponse<T>> R fail(int statusCode, String code, String message) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        success = false;
        return (R) this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + ", code='" + code + "', message='"
                + message + "', success=" + success + '}';
    }
}
