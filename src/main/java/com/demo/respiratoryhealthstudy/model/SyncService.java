/*
 * Base Android service that reads an upload work type from its start intent, asks the subclass for
 * the matching data, and routes it to a Parse, HiResearch, history or map-splitting hook. getData
 * and decomposeMap must be implemented; the other hooks are empty here, and subclasses override
 * the ones they handle. Each start command overwrites workType and object, so they hold only the
 * latest request. A notification is shown through ServiceNotificationHelper when the service is
 * created.
 */
package com.demo.respiratoryhealthstudy.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import com.demo.respiratoryhealthstudy.base.ServiceNotificationHelper;
import com.misanix.common.log.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SyncService extends Service {
    /**
     * Default when the intent has no type extra; it matches no case in upload, so the request is
     * only logged.
     */
    public static final int ERROR = -1;
    public static final int UPLOAD_PARSE_INITIATIVE_TEST_RESULT = 0;
    public static final int UPLOAD_PARSE_ALGORITHM_RESULT = 1;
    public static final int UPLOAD_PARSE_RESP_RATE_RESULT = 2;
    public static final int UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT = 5;
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_RESULT = 6;
    public static final int UPLOAD_HIRESEARCH_RESP_RATE_RESULT = 7;
    /**
     * Values are compared in upload and in ParseHelper.uploadData, so changing one constant must
     * keep both sides agreeing.
     */
    public static final int UPLOAD_PARSE_ALGORITHM_FEATURE = 4;
    public static final int UPLOAD_HIRESEARCH_ALGORITHM_FEATURE = 8;
    public static final int UPLOAD_HISTORY_PARSE = 9;
    public static final int UPLOAD_HISTORY_HIRESEARCH = 10;
    public static final int UPLOAD_HISTORY_PARSE_INITIATIVE_TEST_RESULT = 11;
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_RESULT = 12;
    public static final int UPLOAD_HISTORY_PARSE_RESP_RATE_RESULT = 13;
    public static final int UPLOAD_HISTORY_PARSE_ALGORITHM_FEATURE = 14;

    public static final int UPLOAD_HISTORY_HIRESEARCH_INITIATIVE_TEST_RESULT = 15;
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_RESULT = 16;
    public static final int UPLOAD_HISTORY_HIRESEARCH_RESP_RATE_RESULT = 17;
    public static final int UPLOAD_HISTORY_HIRESEARCH_ALGORITHM_FEATURE = 18;

    public static final int UPLOAD_RESULT_MAP = 19;

    public static final int UPLOAD_HIRESEARCH_RESPRATE = 20;
    public static final int UPLOAD_HIRESEARCH_RRI = 21;
    public static final int UPLOAD_HIRESEARCH_SPO2 = 22;
    public static final int UPLOAD_HIRESEARCH_TEMP = 23;
    public static final int UPLOAD_HIRESEARCH_SLEEP = 24;

    /**
     * KEY_UPLOAD_TYPE names the int extra that onStartCommand reads.
     */
    protected static final String KEY_UPLOAD_TYPE = "key_upload_type";
    protected static final String KEY_UPLOAD_DATA = "key_upload_data";
    protected Object object;
    protected int workType;
    protected boolean isRetry = false;

    /**
     * Source-retained, so it only drives lint checks on annotated ints; it lists ten of the
     * constants, and others such as UPLOAD_RESULT_MAP are outside it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UPLOAD_PARSE_INITIATIVE_TEST_RESULT, UPLOAD_PARSE_ALGORITHM_RESULT, UPLOAD_PARSE_RESP_RATE_RESULT,
            UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT, UPLOAD_HIRESEARCH_ALGORITHM_RESULT, UPLOAD_HIRESEARCH_RESP_RATE_RESULT
            , UPLOAD_PARSE_ALGORITHM_FEATURE, UPLOAD_HIRESEARCH_ALGORITHM_FEATURE
            , UPLOAD_HISTORY_PARSE, UPLOAD_HISTORY_HIRESEARCH})
    public @interface UploadParse {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceNotificationHelper.show(this, "正在同步数据");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return from super lets the system restart the service with a null intent,
        // and this check skips such restarts.
        if (intent != null) {
            workType = intent.getIntExtra(KEY_UPLOAD_TYPE, ERROR);
            object = getData(workType);
            upload(workType, object);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    protected abstract Object getData(int workType);

    protected void upload(int workType, Object object) {
        // Serializes the whole payload with fastjson into the debug log before dispatching.
        LogUtils.d(SyncService.class.getSimpleName(), "workType:" + workType + "," + JSON.toJSONString(object));
        switch (workType) {
            case UPLOAD_PARSE_INITIATIVE_TEST_RESULT:
            case UPLOAD_PARSE_ALGORITHM_RESULT:
            case UPLOAD_PARSE_RESP_RATE_RESULT:
            case UPLOAD_PARSE_ALGORITHM_FEATURE:
                // A null payload drops the request without any upload.
                if (checkNotNull(object)) {
                    uploadParseObject(workType, object);
                }
                break;
            case UPLOAD_HIRESEARCH_INITIATIVE_TEST_RESULT:
            case UPLOAD_HIRESEARCH_ALGORITHM_RESULT:
            case UPLOAD_HIRESEARCH_RESP_RATE_RESULT:
            case UPLOAD_HIRESEARCH_ALGORITHM_FEATURE:
                if (checkNotNull(object)) {
                    uploadHiResearchObject(workType, object);
                }
                break;
            // History and map types ignore object, so they run even when getData returned null.
            case UPLOAD_HISTORY_PARSE:
                uploadParseHistory();
                break;
            case UPLOAD_HISTORY_HIRESEARCH:
                uploadHiResearchHistory();
                break;
            case UPLOAD_RESULT_MAP:
                decomposeMap();
                break;
            case UPLOAD_HIRESEARCH_RESPRATE:
            case UPLOAD_HIRESEARCH_RRI:
            case UPLOAD_HIRESEARCH_SPO2:
            case UPLOAD_HIRESEARCH_TEMP:
            case UPLOAD_HIRESEARCH_SLEEP:
                // These five sensor types share the HiResearch hook with the result types; the
                // override tells them apart by workType.
                if (checkNotNull(object)) {
                    uploadHiResearchObject(workType, object);
                }
                break;
        }
    }

    protected void uploadParseObject(int workType, Object object) {

    }

    protected void uploadHiResearchObject(int workType, Object object) {

    }

    /*判断数据是否为空，防止乱传*/
    protected boolean checkNotNull(Object object) {
        // Only null is rejected; empty collections pass through to the hooks.
        return object != null;
    }

    protected void uploadParseHistory() {

    }

    protected void uploadHiResearchHistory() {

    }

    protected abstract void decomposeMap();

    /**
     * Plain mutable holder pairing a payload with a retry flag.
     */
    protected static class SyncTask<T> {
        private boolean isRetry;
        private T data;

        public SyncTask(T data, boolean isRetry) {
            this.data = data;
            this.isRetry = isRetry;
        }

        public T getData() {
            return data;
        }

        public boolean isRetry() {
            return isRetry;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setRetry(boolean retry) {
            isRetry = retry;
        }
    }
}
