package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * A chain of watch steps run one after another from start(). A callback returning true holds the chain
 * until it is told to go on; a failing step reports its action code (0 check permissions, 1 request
 * permissions, 2 current watch, 3 stored watches, 6 remote watches) to the exception callback.
 */
public interface DeviceTransaction<W> {
    DeviceTransaction<W> begin();

    DeviceTransaction<W> setDataEngine(DataEngine<W> dataEngine);

    DeviceTransaction<W> setTag(String tag);

    DeviceTransaction<W> checkPermissions(Permission[] permissions, CheckPermissionsCallback callback);

    DeviceTransaction<W> requestPermissions(Permission[] permissions, RequestPermissionsCallback callback);

    DeviceTransaction<W> currentWatch(GetWatchCallback<W> callback);

    DeviceTransaction<W> currentWatch(Set<String> deviceNames, GetWatchCallback<W> callback);

    DeviceTransaction<W> remoteWatchList(GetRemoteListAndConnectWatchCallback<W> callback);

    DeviceTransaction<W> remoteWatchList(Set<String> deviceNames, GetRemoteListAndConnectWatchCallback<W> callback);

    DeviceTransaction<W> watchList(Set<String> deviceNames, GetWatchCallback<List<W>> callback);

    void start(ExceptionCallback exceptionCallback);

    DeviceTransaction<W> taskOn(Handler handler);

    DeviceTransaction<W> taskOn(ExecutorService executorService);

    void quit();

    DeviceTransaction<W> keep(boolean keep);

    interface CheckPermissionsCallback {
        /** @return true to hold the chain */
        boolean checkResult(Boolean[] granted);
    }

    interface RequestPermissionsCallback {
        /** @return true to hold the chain */
        boolean requestResult(boolean cancelled, Permission[] granted, Permission[] denied);
    }

    interface GetWatchCallback<T> {
        /** @return true to hold the chain */
        boolean getSuccess(T watch);
    }

    interface GetRemoteListAndConnectWatchCallback<T> {
        /** @return true to hold the chain */
        boolean getSuccess(List<T> watches, T connected);
    }

    interface ExceptionCallback {
        void onException(int action, TransactionException exception);
    }

    /** A failed step; the code is the watch engine's error code, -1 when there is none. */
    class TransactionException extends Exception {
        private final int code;

        public TransactionException(String message) {
            this(message, -1);
        }

        private TransactionException(String message, int code) {
            super(message);
            this.code = code;
        }

        public static TransactionException of(int code) {
            return new TransactionException(WearEngineErrorCode.getErrorMsgFromCode(code), code);
        }

        public static TransactionException of(WearEngineException e) {
            return of(e.getErrorCode());
        }

        public int getCode() {
            return code;
        }
    }
}
