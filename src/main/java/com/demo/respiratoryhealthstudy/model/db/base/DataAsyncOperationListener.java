/*
 * Adapts greenDAO's completion callback. Set on an AsyncSession, it passes each finished operation
 * to the IDataCallback: the throwable when the operation failed, otherwise its result.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * Hands the outcome of an asynchronous database operation to an IDataCallback.
 */
public class DataAsyncOperationListener implements AsyncOperationListener {
    private final IDataCallback callback;

    public DataAsyncOperationListener(IDataCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        // A null callback makes the operation fire-and-forget.
        if (callback == null) {
            return;
        }
        if (operation.isFailed()) {
            callback.onFailure(operation.getThrowable());
        } else {
            // The result is passed on unchecked, so the callback's type parameter must match what
            // the operation returns.
            callback.onSuccess(operation.getResult());
        }
    }
}
