package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hmf Task (not served): holds a result or an exception once complete. Listeners
 * run on the main thread, as the real ones do: at once posted when the task is complete, otherwise
 * when it completes.
 */
public class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            MAIN.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes the task once and posts its listeners to the main thread. */
    void complete(TResult result, Exception exception) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        // No listener is added once complete is set, so the lists are stable here.
        if (exception == null) {
            for (OnSuccessListener<TResult> listener : successListeners) {
                MAIN.post(() -> listener.onSuccess(result));
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                MAIN.post(() -> listener.onFailure(exception));
            }
        }
    }
}
