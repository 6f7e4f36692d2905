package com.demo.respiratoryhealthstudy.callback;

/**
 * An upload to Parse that can also fail, either on the query or on an invalid session.
 */
public interface UploadListener extends UploadCallback {
    void onQueryFail();

    void onSessionInValid();
}
