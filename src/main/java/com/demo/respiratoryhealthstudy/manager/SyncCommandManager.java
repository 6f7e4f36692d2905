package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitSyncManager;

/**
 * Asks the watch for one data type of the periodic sync, from just after the newest record of that
 * type already saved for the user (first: from joining the study) up to now.
 */
public final class SyncCommandManager {
    private static final SyncCommandManager INSTANCE = new SyncCommandManager();

    private SyncCommandManager() {
    }

    public static SyncCommandManager getInstance() {
        return INSTANCE;
    }

    public void syncRespRate() {
        sync(BltError.RESPIRATORY_SYNC_DIGI_TYPE_ID);
    }

    public void syncRri() {
        sync(BltError.RRI_SYNC_DIGI_TYPE_ID);
    }

    public void syncSpo2() {
        sync(BltError.SPO2_SYNC_DIGI_TYPE_ID);
    }

    /** Temperature comes back under 1100001. */
    public void syncTemperature() {
        sync(BltError.BODY_TEMPERA_SYNC_DIGI_TYPE_ID);
    }

    public void syncSleep() {
        sync(BltError.SLEEP_SYNC_DIGI_TYPE_ID);
    }

    public void syncInitiativeResult() {
        sync(BltError.ACTIVE_RESULT_SYNC_TYPE_ID);
    }

    public void syncCycleResult() {
        sync(BltError.PERIOD_RESULT_SYNC_TYPE_ID);
    }

    public void syncCycleFeature() {
        sync(BltError.FEATURE_RESULT_SYNC_TYPE_ID);
    }

    public void syncAudio() {
        sync(BltError.SYNC_AUDIO_FILE);
    }

    /** Records that data of a type up to the given time (ms) is saved. */
    public static void markSynced(int digitTypeId, long time) {
        if (time >= lastSynced(digitTypeId)) {
            SPUtil.putData(key(digitTypeId), time + 1);
        }
    }

    private void sync(int digitTypeId) {
        HiWearKitSyncManager.getInstance().startHealthTest(digitTypeId, lastSynced(digitTypeId), System.currentTimeMillis());
    }

    private static long lastSynced(int digitTypeId) {
        return SPUtil.getData(key(digitTypeId), SPUtil.getData("join_study_time", 0L));
    }

    private static String key(int digitTypeId) {
        return "sync_time_" + UserInfoManager.getInstance().getHealthCode() + "_" + digitTypeId;
    }
}
