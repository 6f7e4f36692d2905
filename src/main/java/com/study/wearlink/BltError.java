/*
 * Holds only compile-time constants for the wearable link: integer result and error codes, integer
 * sync type identifiers, and fixed strings that can be matched against or sent. Nothing here has
 * behaviour, and other classes read the values directly. Because every field is a static final
 * primitive or string, callers compile the values in, so changing one needs those callers rebuilt.
 */
package com.study.wearlink;

public final class BltError{
    /**
     * Kept private and empty so the class serves only as a namespace and cannot be instantiated,
     * while final on the class blocks subclassing.
     */
    private BltError(){

    }

    private static final String TAG = "BltError";

    /**
     * 错误码
     */
    public static final int ERROR_UNKNOWN = 16133;
    /**
     * Success is the distinct value 100000 rather than zero, so a success check must compare with
     * this constant and not with 0.
     */
    public static final int ERROR_RETURN_SUCCESS = 100000;
    public static final int ERROR_UNCONNECTED = 16135;
    public static final int ERROR_NO_SERVICE_ONLINE = 16137;
    public static final int ERROR_SYNC_OVERTIME = 1013;
    public static final int FLAG_SYNC_ALL = 1010;
    public static final int FLAG_PING_SUCCESS = 1014;
    public static final int FLAG_PING_FAILED = 1016;
    public static final int FLAG_SYNC_PART_OF = 1012;
    public static final int ERROR_SYNCING_SMART_LOG = 300002;
    public static final int ERROR_SYNC_EMPTY_FILE = 300003;
    public static final String ERROR_EMPTY_FILE_HEAD = "8D07";

    public static final int ERROR_SYNC_MCU_FINISH = 300001;
    public static final int ERROR_POSTURE = 125011;
    public static final int ERROR_FINISH_RECORDING = 226010;

    /**
     * 开启录音，麦克风失败
     */
    public static final int ERROR_OPEN_MIC_FAILED = 226009;
    public static final int ERROR_USER_REFUSE_RECORD = 226008;
    public static final int ERROR_WITHOUT_RECORD_PERMISSION = 226007;
    public static final int ERROR_DEVICE_START_RECORD = 226006;
    public static final int ERROR_DEVICE_FINISH_DETECTED = 226005;
    public static final int ERROR_DEVICE_NO_ACTIVE = 226004;
    public static final int ERROR_AGREEMENT = 226003;
    public static final int ERROR_NO_PRIVACY_AGREEMENT = 226002;
    /**
     * The recording and intelligent-device codes run from 226001 to 226010 in steps of one, and
     * 226011 is the next value not yet used in this run.
     */
    public static final int ERROR_INTELLIGENT_COUNT = 226001;
    public static final int ERROR_DEVICE_OTAING = 22000;
    public static final int ERROR_AUDIO_FILE_FINISH = 300004;
    public static final int POST_DELAY_1000 = 1000;
    public static final int POST_DELAY_2000 = 2000;
    public static final String SYNC_LOG_SUCCESS = "7F04000493E0";
    public static final String SYNC_TICK = "8B04";
    public static final String SYNC_SPORT_HEAD = "010104000000010204";
    public static final String SYNC_REALTIME_HEAD = "8A";
    /**
     * Equals the final six characters of SYNC_LOG_SUCCESS, so any string ending with
     * SYNC_LOG_SUCCESS also ends with this value.
     */
    public static final String ERROR_SYNCLOG_SUCCESS = "0493E0";
    public static final String COMMAND_NO_AGREEMENT = "7F04000372D2";
    public static final String COMMAND_NO_ACTIVE = "7F04000372D4";
    /**
     * The three agreement and activation strings share the prefix "7F040003" and differ only in
     * their last character, so telling them apart needs the whole string rather than a prefix.
     */
    public static final String COMMAND_AGREEMENT = "7F04000372D3";
    public static final String COMMAND_CLOSE_ACTIVE = "000000030101A1020100";
    public static final String COMMAND_DEVICE_APP_VERSION = "9A04";
    /**
     * Shares the "7F040004" prefix with SYNC_LOG_SUCCESS and differs from it only in the final
     * character.
     */
    public static final String COMMAND_SYNC_AUDIO_SUCCESS = "7F04000493E4";
    public static final String COMMAND_PERIOD = "0000000301010302";
    public static final String COMMAND_ACTIVE_CALLBACK = "7F0400052081";
    public static final String COMMAND_ACTIVE_TEST = "0000000301010102";
    public static final int COMMAND_ACTIVE_SUCCESS = 336001;
    public static final int ERROR_FLAG_OPEN_TIME_OUT = 326002;
    public static final int ERROR_FLAG_DEVICE_IS_COLLECT = 125009;
    public static final int ERROR_FLAG_WEAR_OFF = 125003;
    public static final int ERROR_FLAG_OPEN_ERROR = 125006;
    public static final int ERROR_FLAG_TEST_COMPLETE = 125010;
    public static final int ERROR_FLAG_USER_STOP = 125008;
    /**
     * ERROR_ALGO_NO_SPO2 is 0, the default of any unassigned int field, so an int that was never
     * set reads as this code.
     */
    public static final int ERROR_ALGO_NO_RESP = 1;
    public static final int ERROR_ALGO_NO_SPO2 = 0;
    public static final int ERROR_FLAG_STATIC_TESTING_FAILED = 126001;
    public static final int ERROR_FLAG_MEASURE_TIME_OUT = 125007;
    /**
     * 实时数据同步唯一标识
     */
    public static final int BODY_TEMPERA_SYNC_DIGI_TYPE_ID = 900001;
    public static final int SPO2_SYNC_DIGI_TYPE_ID = 800001;
    public static final int RRI_SYNC_DIGI_TYPE_ID = 700001;
    public static final int RESPIRATORY_SYNC_DIGI_TYPE_ID = 600001;
    public static final int SKIN_TEMPERA_SYNC_DIGI_TYPE_ID = 1000001;
    public static final int AMBIENT_TEMPERA_SYNC_DIGI_TYPE_ID = 1100001;
    public static final int SLEEP_SYNC_DIGI_TYPE_ID = 1200001;
    public static final int PERIOD_RESULT_SYNC_TYPE_ID = 2100001;
    public static final int FEATURE_RESULT_SYNC_TYPE_ID = 2200001;
    public static final int ACTIVE_RESULT_SYNC_TYPE_ID = 2000001;
    public static final int SYNC_AUDIO_FILE = 2400001;
    /**
     * 智能设备部分
     */
    public static final int SMART_DEVICE_LOG_TYPE_ID = 2300001;
}
