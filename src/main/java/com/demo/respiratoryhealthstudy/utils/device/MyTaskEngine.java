package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task engines on a handler's thread or an executor. A step may block its thread while it waits for
 * the user, so the default one runs each task on a pooled thread of its own.
 */
public final class MyTaskEngine {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "device transaction");
        thread.setDaemon(true);
        return thread;
    });

    private MyTaskEngine() {
    }

    public static TaskEngine defaultEngine() {
        return byExecutor(POOL);
    }

    public static TaskEngine byHandler(Handler handler) {
        return handler::post;
    }

    public static TaskEngine byExecutor(ExecutorService executorService) {
        return executorService::execute;
    }
}
