package com.misanix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handlers on the main thread and on one shared worker thread.
 */
public final class HandlerUtils {
    private static final HandlerUtils INSTANCE = new HandlerUtils();
    private final Looper workLooper;

    private HandlerUtils() {
        HandlerThread thread = new HandlerThread("work_handler");
        thread.start();
        workLooper = thread.getLooper();
    }

    public static HandlerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param callback handles the handler's messages; may be null when only posting
     */
    public Handler ui(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    public Handler work(Handler.Callback callback) {
        return new Handler(workLooper, callback);
    }
}
