package com.study.wearlink;

import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.PingCallback;
import com.huawei.wearengine.p2p.SendCallback;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.repository.HealthRepository;

import java.util.List;

/**
 * Syncs data from the watch through one HealthRepository: asks for a data type over a time window and
 * hands the repository what the watch sends back. Results go to the last registered sync listener.
 */
public class HiWearKitSyncManager {
    private static final HiWearKitSyncManager INSTANCE = new HiWearKitSyncManager();
    private HealthRepository<Object> repository;
    private HealthRepository<?> fileReceiver;
    private volatile boolean receiving;

    private HiWearKitSyncManager() {
    }

    public static HiWearKitSyncManager getInstance() {
        return INSTANCE;
    }

    private synchronized HealthRepository<Object> repository() {
        if (repository == null) {
            repository = new HealthRepository<>();
            repository.initListener();
        }
        return repository;
    }

    public void registerSyncListener(OnHiWearSyncListener listener) {
        repository().setListener(listener);
    }

    public void removeListener(OnHiWearSyncListener listener) {
        repository().removeListener(listener);
    }

    /** Takes the watch's answers to a sync: files, "no file" frames and the end of an audio transfer. */
    public void initFileReceiver(HealthRepository<?> listener) {
        fileReceiver = listener;
    }

    /** Asks the watch for one data type (BltError ids, e.g. 600001) between two times (ms). */
    public void startHealthTest(int digitTypeId, long startTime, long endTime) {
        receiving = true;
        repository().startSync(null, digitTypeId, startTime, endTime);
    }

    /** Fetches the smart watch's log files; the listener hears when they are all copied. */
    public void syncSmartLog(OnSyncLogListener listener) {
        repository().setSyncLogListener(listener);
        startHealthTest(BltError.SMART_DEVICE_LOG_TYPE_ID, 0, System.currentTimeMillis());
    }

    public void closeSyncLog() {
        repository().closeSyncLog();
    }

    /** Stops (true) asking for and handling further pages of the sync under way. */
    public void cancelSyncFiles(boolean cancel) {
        repository().setCancel(cancel);
    }

    /** Ignores what the watch sends until the next sync starts. */
    public void unregisterReceiver() {
        receiving = false;
    }

    /** Pings the watch app; the callback may be null. */
    public void syncPing(PingCallback callback) {
        HiWearKitManager.getInstance().ping(code -> {
            if (callback != null) {
                callback.onPingResult(code);
            }
        });
    }

    public void sendMsg(byte[] data, SendCallback callback) {
        HiWearKitManager.getInstance().send(data, callback);
    }

    void receive(Message message) {
        if (!receiving || fileReceiver == null) {
            return;
        }
        if (message.getType() == 1) {
            String hex = HEXUtils.byteToHex(message.getData());
            if (hex.startsWith(BltError.ERROR_EMPTY_FILE_HEAD)) {
                fileReceiver.onEmptyFile(HiWearParams.getValueByHex(HiWearParams.splitReceiveData(message.getData())));
                return;
            }
            if (BltError.COMMAND_SYNC_AUDIO_SUCCESS.equals(hex)) {
                fileReceiver.onSyncAudioComplete(0);
                return;
            }
            if (BltError.SYNC_LOG_SUCCESS.equals(hex)) {
                return;
            }
        }
        fileReceiver.onReceiveMsg(message);
    }

    public interface OnHiWearSyncListener<T> {
        /**
         * @param code     1010 all synced, 1012 part of it
         * @param dataType the data type id synced
         * @param list     the beans of that type
         */
        void onHiWearSyncSuccess(int code, int dataType, List<T> list);

        void onHiWearSyncFailed(Exception e);

        void onProgress(int progress);
    }

    /** Raw messages from the watch. */
    public interface OnReceiveMsgListener {
        void onReceiveMsg(Message message);
    }

    public interface OnSyncLogListener {
        void onLogSyncSuccess();

        void onLogSyncFailed();
    }
}
