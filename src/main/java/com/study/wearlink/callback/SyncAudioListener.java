package com.study.wearlink.callback;

/**
 * Receives the result code when an audio sync completes.
 */
public interface SyncAudioListener {
    /**
     * 同步音频结果
     * @param code 同步结果码
     */
    void onSyncAudioComplete(int code);
}
