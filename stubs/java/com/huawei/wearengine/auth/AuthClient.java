package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.Arrays;

/** Stand-in for the watch engine's permission client (not served): the stand-in watch grants every permission. */
public class AuthClient {
    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] granted = new Boolean[permissions.length];
        Arrays.fill(granted, Boolean.TRUE);
        TaskCompletionSource<Boolean[]> source = new TaskCompletionSource<>();
        source.setResult(granted);
        return source.getTask();
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        callback.onOk(permissions);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
