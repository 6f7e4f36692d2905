package com.study.wearlink.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives its subclasses a handler on the main thread.
 */
public class BaseUIThread {
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected void postOnMainUi(Runnable runnable) {
        mHandler.post(runnable);
    }

    protected void postOnMainUiDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
