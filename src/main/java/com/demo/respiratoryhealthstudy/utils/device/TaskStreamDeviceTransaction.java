/*
 * Runs wearable-device steps one after another on a task engine: permission check, permission
 * request, finding the connected watch, listing remote watches and listing matched watches. The
 * builder methods only queue Runnables through addTask, and start() runs the first one. Each step
 * hands its async result to an AbsSuccessListener, whose onSuccess runs onTask and then
 * taskFinished on the engine, and taskFinished polls the next step. When a caller callback returns
 * true, the listener records itself in currentCallback and blocks its thread on a latch until
 * continueTask() or quit() releases it. Failures reach the ExceptionCallback given to start(),
 * tagged with the action code of the running step.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.manager.AuthConfig;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearDeviceInfo;
import com.study.wearlink.HiWearKitManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Each instance has its own queues, latch and action state, so the shared instance and instances
 * from getNewDeviceTransaction do not see each other's steps.
 */
public class TaskStreamDeviceTransaction implements DeviceTransaction<Watch> {

    /**
     * Decides which devices count as matches and supplies the matched watches for watchList; it
     * defaults to the engine from DeviceHelper.
     */
    private DataEngine<Watch> dataEngine;

    /**
     * Runs every queued step and every listener body, so taskOn must be called before start to
     * move the chain to another thread.
     */
    private TaskEngine taskEngine;

    /**
     * Pending steps in the order they were added; start and taskFinished poll from its head. It is
     * null until begin() runs, so begin must come before any builder method.
     */
    private Queue<Runnable> taskQueue;

    /**
     * Also receives every added step, but nothing here polls it; start only checks it when
     * keepTask is true.
     */
    private volatile Queue<Runnable> taskCacheQueue;

    /**
     * taskFinished does not poll while this is true; quit sets it and resets it inside the same
     * lock block.
     */
    private volatile boolean quitTask = false;

    /**
     * Set by keep(). When true, begin leaves the cache queue intact, and start stays silent on an
     * empty task queue if the cache still holds steps.
     */
    private volatile boolean keepTask = false;

    /**
     * Stored by start only when there is a step to run; when it is null, handleException and
     * watchList report nothing.
     */
    private DeviceTransaction.ExceptionCallback exceptioncallback;

    /**
     * Guards the polling of taskQueue in start, taskFinished and quit, while begin, addTask and
     * keep synchronize on the instance itself.
     */
    private final Object lock = new Object();

    /**
     * Private, so instances come only from getInstance or getNewDeviceTransaction.
     */
    private TaskStreamDeviceTransaction() {
        this.dataEngine = DeviceHelper.getInstance().getEngine();
        this.taskEngine = MyTaskEngine.defaultEngine();
    }

    /**
     * Code of the step now running, set first thing in each step: 0 check, 1 request, 2
     * currentWatch, 6 remoteWatchList, 3 watchList. handleException passes it on, and start uses 4
     * for an empty queue.
     */
    private int action;

    /**
     * Used by every log call here; setTag replaces it.
     */
    String TAG = TaskStreamDeviceTransaction.class.getSimpleName();

    /**
     * Listener whose thread is blocked in waitTaskFinish, set just before the wait; continueTask
     * releases it and clears this field.
     */
    AbsSuccessListener currentCallback;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call, under class-initialization
     * locking.
     */
    public static TaskStreamDeviceTransaction getInstance() {
        return TaskStreamDeviceTransaction.Holder.INSTANCE;
    }

    /**
     * Returns an independent instance with its own queues, so its chain does not interfere with
     * the shared one.
     */
    public static TaskStreamDeviceTransaction getNewDeviceTransaction() {
        return new TaskStreamDeviceTransaction();
    }

    private static class Holder {
        private static TaskStreamDeviceTransaction INSTANCE = new TaskStreamDeviceTransaction();
    }

    @Override
    public synchronized DeviceTransaction<Watch> begin() {
        if (taskQueue == null) {
            taskQueue = new LinkedList<>();
        } else if (!taskQueue.isEmpty()) {
            // Removing the queue's own elements from itself empties it.
            taskQueue.removeAll(taskQueue);
        }
        if(taskCacheQueue == null){
            taskCacheQueue = new LinkedList<>();
        }else if(!keepTask){
            taskCacheQueue.removeAll(taskCacheQueue);
        }
        quitTask = false;
        return this;
    }

    @Override
    public DeviceTransaction setDataEngine(DataEngine<Watch> dataEngine) {
        // A null engine is ignored and the current one stays.
        if (dataEngine != null) {
            this.dataEngine = dataEngine;
        }
        return this;
    }

    @Override
    public DeviceTransaction setTag(String tag) {
        this.TAG = tag;
        return this;
    }

    @Override
    public DeviceTransaction checkPermissions(final Permission[] permissions, final CheckPermissionsCallback callback) {
        addTask(() -> {
            action = 0;
            AuthClient authClient = HiWear.getAuthClient(App.getContext());
            LogUtils.e(TAG, "checkPermissions:" + Thread.currentThread().getName());
            authClient.checkPermissions(permissions).addOnSuccessListener(new AbsSuccessListener<Boolean[]>() {
                        @Override
                        public void onTask(Boolean[] result) {
                            // checkResult runs first, so the callback also sees a null result; the
                            // null test only decides whether to wait.
                            if (callback.checkResult(result) && result != null) {
                                currentCallback = this;
                                waitTaskFinish();
                            }
                        }
                    })
                    .addOnFailureListener(error -> {
                        // quit empties the pending steps and releases any waiting listener, then
                        // the error is reported with action 0.
                        quit();
                        handleException(error);
                    });
        });
        return this;
    }

    @Override
    public DeviceTransaction requestPermissions(final Permission[] permissions, final RequestPermissionsCallback callback) {
        addTask(() -> {
            action = 1;
            LogUtils.e(TAG, "requestPermissions start");
            //请求用户授予权限
            AbsSuccessListener requestPermissionsCallback = getRequestPermissionsCallback(permissions, callback);
            AuthClient authClient = HiWear.getAuthClient(App.getContext());
            LogUtils.e(TAG, "before request checkPermissions");
            authClient.checkPermissions(permissions).addOnSuccessListener(new OnSuccessListener<Boolean[]>() {
                @Override
                public void onSuccess(Boolean[] booleans) {
                    boolean hasPermission = true;
                    // Any false marks a permission as missing, and an empty array counts as all
                    // granted.
                    for (boolean b : booleans) {
                        if (!b) {
                            hasPermission = false;
                            break;
                        }
                    }
                    if (!hasPermission){
                        AuthConfig.getInstance().showPermissionDialog(ActivityStackManager.getInstance().getCurrentActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.e(TAG , "no permission,will request");
                                HiWearKitManager.getInstance().requestPermission(new HiWearKitManager.OnRequestPermissionListener() {
                                    @Override
                                    public void onCancel() {
                                        // Null is how the listener recognises a cancel, leading to
                                        // requestResult(true, null, null).
                                        requestPermissionsCallback.onSuccess(null);
                                        LogUtils.i(TAG , "onCancel");
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        quit();
                                        // Goes to the int overload, which turns
                                        // BltError.ERROR_UNKNOWN into a generic message and other
                                        // codes into TransactionException.of.
                                        handleException(errorCode);
                                    }

                                    @Override
                                    public void onSuccess(Permission[] result) {
                                        requestPermissionsCallback.onSuccess(result);
                                    }
                                }, permissions);
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                requestPermissionsCallback.onSuccess(null);
                                LogUtils.i(TAG , "onDismiss");
                            }
                        });
                    }else {
                        // Passing the requested array makes the lengths equal, so the listener
                        // reports no denied permissions.
                        requestPermissionsCallback.onSuccess(permissions);
                    }
                }
            }).addOnFailureListener(error -> {
                quit();
                handleException(error);
            });

        });
        return this;
    }

    /**
     * Turns a grant result into requestResult(cancelled, granted, denied). For example, a request
     * of [A,B,C] with a result of [A,C] gives one denied slot, and the name loop fills it with B,
     * so the call is requestResult(false, [A,C], [B]).
     */
    private AbsSuccessListener<Permission[]> getRequestPermissionsCallback(final Permission[] permissions, final RequestPermissionsCallback callback) {
        return new AbsSuccessListener<Permission[]>() {
            @Override
            public void onTask(Permission[] result) {
                if (result != null) {
                    LogUtils.e(TAG, "request -> " + permissionToPrint(permissions));
                    LogUtils.e(TAG, "result -> " + permissionToPrint(result));
                    if (result.length != permissions.length) {
                        int deniedCount = 0;
                        // Sized by the difference in lengths, not by the number of names actually
                        // missing.
                        Permission[] denied = new Permission[permissions.length - result.length];
                        // requested permissions that are missing from the granted result
                        for (Permission r : permissions) {
                            boolean granted = false;
                            for (Permission p : result) {
                                if (p.getName().equals(r.getName())) {
                                    granted = true;
                                    break;
                                }
                            }
                            // The bound keeps writes in range when more names are missing than
                            // there are slots. For example, a request of [A,B] with a result of
                            // [X] gives one slot, and only A is stored.
                            if (!granted && deniedCount < denied.length) {
                                denied[deniedCount++] = r;
                            }
                        }
                        if (callback.requestResult(false, result, denied)) {
                            currentCallback = this;
                            waitTaskFinish();
                        }
                    } else if (callback.requestResult(false, result, new Permission[0])) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else if (callback.requestResult(true, null, null)) {
                    currentCallback = this;
                    waitTaskFinish();
                }
            }
        };
    }

    @Override
    public DeviceTransaction currentWatch(final GetWatchCallback<Watch> callback) {
        // With null names the name array is empty, no device can match, and the callback receives
        // null.
        return currentWatch(null, callback);
    }

    @Override
    public DeviceTransaction currentWatch(final Set<String> deviceNames, final GetWatchCallback<Watch> callback) {
        addTask(() -> {
            action = 2;
            String[] nameArray;
            if (deviceNames != null) {
                nameArray = new String[deviceNames.size()];
                deviceNames.toArray(nameArray);
            } else {
                nameArray = new String[0];
            }
            // A static shared by every instance, written before the device query.
            HiWearConfig.devicesName = nameArray;
            AbsSuccessListener<List<Device>> currentWatchCallback = getCurrentWatchCallback(deviceNames, callback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnGetDevicesListener() {
                @Override
                public void onFinished(List<HiWearDeviceInfo> result) {
                    // Stays null when the kit returns nothing or nothing matches, and the listener
                    // then reports no watch.
                    List<Device> devices = null;
                    if (result != null && result.size() > 0){
                        for (HiWearDeviceInfo deviceInfo : result) {
                            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getName())){
                                for (String name : nameArray) {
                                    // Every matching device is passed on, in the order found. A
                                    // non-null list therefore holds at least one device.
                                    if (deviceInfo.getName().toLowerCase().contains(name.toLowerCase())){
                                        devices = devices == null ? new ArrayList<>() : devices;
                                        devices.add(deviceInfo.getDevice());
                                    }
                                }
                            }
                        }
                    }
                    // onSuccess only schedules the work, so the connected-watch selection in
                    // onTask runs on the task engine.
                    currentWatchCallback.onSuccess(devices);
                }
            });
        });
        return this;
    }

    @Override
    public DeviceTransaction remoteWatchList(GetRemoteListAndConnectWatchCallback<Watch> callback) {
        // Null names give an empty name array, so the callback receives (null, null).
        return remoteWatchList(null, callback);
    }

    @Override
    public DeviceTransaction remoteWatchList(final Set<String> deviceNames, final GetRemoteListAndConnectWatchCallback<Watch> callback) {
        addTask(() -> {
            action = 6;
            String[] nameArray;
            if (deviceNames != null) {
                nameArray = new String[deviceNames.size()];
                deviceNames.toArray(nameArray);
            } else {
                nameArray = new String[0];
            }
            HiWearConfig.devicesName = nameArray;
            LogUtils.e(TAG, "remoteWatchList start -> " + Arrays.toString(nameArray));
            AbsSuccessListener<List<Device>> remoteWatchCallback = getRemoteWatchCallback(deviceNames, callback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnGetDevicesListener() {
                @Override
                public void onFinished(List<HiWearDeviceInfo> result) {
                    List<Device> devices = null;
                    if (result != null && result.size() > 0){
                        for (HiWearDeviceInfo deviceInfo : result) {
                            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getName())){
                                for (String name : nameArray) {
                                    // As in currentWatch, every matching device is kept.
                                    if (deviceInfo.getName().toLowerCase().contains(name.toLowerCase())){
                                        devices = devices == null ? new ArrayList<>() : devices;
                                        devices.add(deviceInfo.getDevice());
                                    }
                                }
                            }
                        }
                    }
                    remoteWatchCallback.onSuccess(devices);
                }
            });
        });
        return this;
    }

    @Override
    public DeviceTransaction watchList(Set<String> deviceNames, GetWatchCallback<List<Watch>> callback) {
        addTask(() -> {
            action = 3;
            LogUtils.e(TAG, "watchList start");
            if (callback != null) {
                try {
                    new AbsSuccessListener<List<Device>>() {
                        @Override
                        public void onTask(List<Device> devices) {
                            List<Watch> result;
                            if (devices != null) {
                                result = new ArrayList<>(devices.size());
                                for (Device device : devices) {
                                    result.add(WatchFactory.getInstance().createWatch(device));
                                }
                            } else {
                                result = null;
                            }
                            // A true return blocks the engine thread until continueTask, as in the
                            // other steps.
                            if (callback.getSuccess(result)) {
                                currentCallback = this;
                                waitTaskFinish();
                            }
                        }
                    }.onSuccess(dataEngine.getMatchWatch().stream().map(Watch::getDevice).collect(java.util.stream.Collectors.toList()));
                } catch (Exception e) {
                    if (exceptioncallback != null) {
                        // Reports failures from reading or mapping the matched watches with code
                        // 3. No listener has run at this point, so taskFinished is never reached
                        // and the chain stops here.
                        exceptioncallback.onException(3, new TransactionException(Log.getStackTraceString(e)));
                    }
                }
            }
        });
        return this;
    }

    /**
     * For example, permissions named A and B give "[A,B]", and an empty array gives "[]".
     */
    private String permissionToPrint(final Permission[] permissions) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (int i = 0; i < permissions.length; ++i) {
            Permission permission = permissions[i];
            if (i != 0) {
                builder.append(',');
            }
            builder.append(permission.getName());
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Copies the list first, then joins each Device.toString() with commas inside brackets.
     */
    private String devicesToPrint(List<Device> devices) {
        Iterator<Device> iterator = new ArrayList<Device>() {
            {
                addAll(devices);
            }
        }.iterator();
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        boolean first = true;
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (!first) {
                builder.append(',');
            } else {
                first = false;
            }
            builder.append(device.toString());
        }
        builder.append(']');
        return builder.toString();
    }

    @Override
    public void start(ExceptionCallback exceptionCallback) {
        LogUtils.codeLocation("start task");
        synchronized (lock) {
            if (taskQueue == null || taskQueue.isEmpty()) {
                if(keepTask){
                    if(taskCacheQueue == null || taskCacheQueue.isEmpty()){
                        // The callback is not stored on this path, so later failures would not be
                        // reported through it.
                        exceptionCallback.onException(4, new TransactionException("任务队列为空"));
                    }
                }else {
                    exceptionCallback.onException(4, new TransactionException("任务队列为空"));
                }
                return;
            }
            this.exceptioncallback = exceptionCallback;
            Runnable runnable = taskQueue.poll();
            if (taskEngine != null && runnable != null) {
                taskEngine.run(runnable);
            }
        }
    }

    @Override
    public DeviceTransaction taskOn(Handler handler) {
        // Takes effect for steps and listener bodies dispatched after this call.
        taskEngine = MyTaskEngine.byHandler(handler);
        return this;
    }

    @Override
    public DeviceTransaction taskOn(ExecutorService executorService) {
        taskEngine = MyTaskEngine.byExecutor(executorService);
        return this;
    }

    @Override
    public synchronized void quit() {
        synchronized (lock) {
            quitTask = true;
            taskQueue.removeAll(taskQueue);
            quitTask = false;
        }
        this.continueTask();
    }

    /**
     * 获取当前连接的手表
     */
    private AbsSuccessListener<List<Device>> getCurrentWatchCallback(final Set<String> deviceNames, final GetWatchCallback<Watch> callback) {
        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> devices) {
                Watch current = null;
                if (devices != null) {
                    // Works on a copy of the list handed over by the kit.
                    List<Device> deviceList = new ArrayList<Device>() {
                        {
                            addAll(devices);
                        }
                    };
                    LogUtils.e(TAG, "get devices -> " + devicesToPrint(deviceList));
                    for (Device device : deviceList) {
                        if (device.isConnected() && dataEngine.isMatch(device)) {
                            current = WatchFactory.getInstance().createWatch(device);

                            if (WatchHelper.getInstance().isNewAndSmartWatch(current.getDevice())) {
                                HiWearConfig.isAppConnectDevice = false;
                            } else {
                                HiWearConfig.isAppConnectDevice = true;
                            }
                            LogUtils.i(TAG, "已连接设备是否配对 1:" + HiWearConfig.isAppConnectDevice);
                            break;
                        }
                    }
                    // Both branches wait only when the callback returns true; otherwise
                    // taskFinished follows at once.
                    if (callback.getSuccess(current)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else {
                    if (callback.getSuccess(current)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }
            }
        };
    }

    /**
     * Builds a Watch for every matched device. Because the loop does not break, the last connected
     * match becomes current and decides the final isAppConnectDevice.
     */
    private AbsSuccessListener<List<Device>> getRemoteWatchCallback(final Set<String> deviceNames, final GetRemoteListAndConnectWatchCallback<Watch> callback) {
        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> devices) {
                Watch current = null;
                if (devices != null) {
                    List<Device> deviceList = new ArrayList<Device>() {
                        {
                            addAll(devices);
                        }
                    };
                    List<Watch> result = new ArrayList<>();
                    LogUtils.e(TAG, "get devices -> " + devicesToPrint(deviceList));
                    for (Device device : deviceList) {
                        if (dataEngine.isMatch(device)) {
                            Watch watch = WatchFactory.getInstance().createWatch(device);
                            result.add(watch);
                            if (device.isConnected()) {
                                current = watch;

                                if (WatchHelper.getInstance().isNewAndSmartWatch(current.getDevice())) {
                                    HiWearConfig.isAppConnectDevice = false;
                                } else {
                                    HiWearConfig.isAppConnectDevice = true;
                                }
                                LogUtils.i(TAG, "已连接设备是否配对 2:" + HiWearConfig.isAppConnectDevice);
                            }
                        }
                    }
                    // A non-null list with no matches gives an empty list and a null current,
                    // while a null list gives (null, null).
                    if (callback.getSuccess(result, current)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else {
                    if (callback.getSuccess(null, null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }
            }
        };
    }

    /**
     * Adds to both queues, which only exist after begin().
     */
    private synchronized void addTask(Runnable runnable) {
        taskQueue.add(runnable);
        taskCacheQueue.add(runnable);
    }

    @Override
    public synchronized DeviceTransaction keep(boolean keep) {
        // Only affects the next begin() and start().
        this.keepTask = keep;
        return this;
    }

    /**
     * No-op when no listener has recorded itself.
     */
    public synchronized void continueTask() {
        if (currentCallback != null) {
            currentCallback.continueTask();
            currentCallback = null;
        }
    }

    /**
     * Errors from the kit's permission request, tagged with the current action.
     */
    private void handleException(int errorCode) {
        if (this.exceptioncallback != null) {
            if (errorCode == BltError.ERROR_UNKNOWN) {
                this.exceptioncallback.onException(this.action, new TransactionException("未知异常"));
            } else {
                this.exceptioncallback.onException(this.action, TransactionException.of(errorCode));
            }
        }

    }

    /**
     * A WearEngineException is mapped through TransactionException.of; any other exception gets a
     * generic message.
     */
    private void handleException(Exception e) {
        if (this.exceptioncallback != null) {
            if (e instanceof WearEngineException) {
                this.exceptioncallback.onException(this.action, TransactionException.of((WearEngineException) e));
            } else {
                this.exceptioncallback.onException(this.action, new TransactionException("未知异常"));
            }
        }

    }

    /**
     * Serves both as a task success listener and as an auth callback whose onOk and onCancel do
     * nothing. It reads the outer queue, lock, engine and currentCallback directly.
     */
    abstract class AbsSuccessListener<T> implements OnSuccessListener<T>, AuthCallback {
        // Made before the listener is published as currentCallback, so a continueTask() that
        // comes before waitTaskFinish() is kept.
        private volatile CountDownLatch countDownLatch = new CountDownLatch(1);

        public AbsSuccessListener() {
        }

        @Override
        public void onSuccess(T result) {
            taskEngine.run(() -> {
                onTask(result);
                taskFinished();
            });
        }

        @Override
        public void onOk(Permission[] permission) {
        }

        @Override
        public void onCancel() {
        }

        public abstract void onTask(T data);

        public void taskFinished() {
            // Polls the next step under the same lock as start and quit; an empty queue ends the
            // chain.
            LogUtils.e(TAG, "===== taskFinished =====");
            synchronized (lock) {
                if (taskQueue != null && !taskQueue.isEmpty() && !quitTask) {
                    Runnable runnable = taskQueue.poll();
                    if (runnable != null) {
                        taskEngine.run(runnable);
                    }
                }
            }
        }

        // blocks the task thread until continueTask() is called
        public void waitTaskFinish() {
            LogUtils.e(TAG, "===== waitTaskFinish =====");

            try {
                // The latch has a count of one, so a single continueTask() releases it, also one
                // made just before this wait. An interrupt also ends the wait, and the chain then
                // moves on as if released.
                this.countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A fresh latch for a later wait of this listener.
            this.countDownLatch = new CountDownLatch(1);
        }

        /**
         * Releases the current or the next waitTaskFinish() of this listener.
         */
        public void continueTask() {
            if (this.countDownLatch != null) {
                // Clears the outer record before counting down, so the outer continueTask has
                // nothing left to release.
                currentCallback = null;
                countDownLatch.countDown();
            }

        }
    }
}
