package com.demo.respiratoryhealthstudy.main.activity;

import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;

import java.lang.ref.WeakReference;

/**
 * Run a little after a known watch was found at start: sends the user's profile to the watch,
 * unless the page is gone. The page is held weakly, as the runnable waits on a static handler.
 */
class DelayedTaskRunnable implements Runnable {
    private final WeakReference<MainActivity> activityRef;

    DelayedTaskRunnable(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MainActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            WearEngineUtils.sendUserInfoToWatch();
        }
    }
}
