package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.Arrays;

/**
 * Stand-in for the watch engine's permission client (not served): the stand-in watch grants every
 * permission, or none while system property wear.permission is "denied" (a request is then cancelled).
 */
public class AuthClient {
    private static boolean granted() {
        return !"denied".equals(System.getProperty("wear.permission"));
    }

    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] granted = new Boolean[permissions.length];
        Arrays.fill(granted, granted());
        TaskCompletionSource<Boolean[]> source = new TaskCompletionSource<>();
        source.setResult(granted);
        return source.getTask();
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        if (granted()) {
            callback.onOk(permissions);
        } else {
            callback.onCancel();
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
