package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, newest last. The base activities add themselves on create and remove
 * themselves on destroy.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private static boolean offlineDialogShowing;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public static boolean isOfflineDialogShowing() {
        return offlineDialogShowing;
    }

    public static void setOfflineDialogShowing(boolean showing) {
        offlineDialogShowing = showing;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open screen, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Closes every screen and ends the process.
     */
    public void exitApp() {
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
