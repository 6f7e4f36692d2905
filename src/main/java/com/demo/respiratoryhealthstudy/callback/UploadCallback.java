package com.demo.respiratoryhealthstudy.callback;

/**
 * End of a data transfer with the server.
 */
public interface UploadCallback {
    void onSuccess();
}
