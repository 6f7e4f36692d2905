package com.study.wearlink.callback;

/**
 * Told when the watch has no file for a requested data type.
 */
public interface EmptyFileListener {
    /**
     * @param code the data type id that has no file
     */
    void onEmptyFile(int code);
}
