package com.demo.respiratoryhealthstudy.utils.device;

/**
 * Where the steps of a device transaction run.
 */
public interface TaskEngine {
    void run(Runnable task);
}
