/*
 * The single enum constant holds one cached thread pool shared app-wide, and excute hands each
 * runnable to it.
 */
package com.misanix.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool of worker threads.
 */
public enum ThreadUtil {
    INST;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void excute(Runnable runnable) {
        executor.execute(runnable);
    }
}
