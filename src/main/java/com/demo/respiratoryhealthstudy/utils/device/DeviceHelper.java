/*
 * Keeps one process-wide listener on HiWearKitManager's device state and passes changes to
 * registered receivers on the main thread. The singleton registers itself as listener when first
 * obtained. onDeviceState records the last device and state, and posts receiver callbacks only
 * when the watch's uuid changed or the connection state moved away from a known earlier state. It
 * also hands out the watch store and a fresh transaction for each call.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.huawei.wearengine.device.Device;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the watch link: the stored watches, new transactions, and the receivers told
 * when the current watch connects, disconnects or changes. It also marks a smart watch (one that
 * measures itself) in HiWearConfig.isIntelligent.
 */
public final class DeviceHelper implements HiWearKitManager.OnDeviceStateListener {
    /**
     * Copy-on-write lets the main-thread loop iterate while receivers register or unregister from
     * other threads.
     */
    private final List<DeviceStateReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Device lastDevice;
    private int lastState;

    private DeviceHelper() {
        HiWearKitManager.getInstance().setDeviceStateListener(this);
    }

    private static class Holder {
        private static final DeviceHelper INSTANCE = new DeviceHelper();
    }

    public static DeviceHelper getInstance() {
        return Holder.INSTANCE;
    }

    public DataEngine<Watch> getEngine() {
        return WatchHelper.getInstance();
    }

    /** A transaction of its own for each caller. */
    public DeviceTransaction<Watch> getDeviceTransaction() {
        return TaskStreamDeviceTransaction.getNewDeviceTransaction();
    }

    public void registerReceiver(DeviceStateReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterReceiver(DeviceStateReceiver receiver) {
        receivers.remove(receiver);
    }

    @Override
    public synchronized void onDeviceState(Device device, int connectState) {
        HiWearConfig.isIntelligent = device != null && WatchHelper.getInstance().isSmartWatch(device);
        boolean changed = lastDevice != null && device != null && !lastDevice.getUuid().equals(device.getUuid());
        // A first report only records: with no earlier device or lastState still 0, nothing is
        // raised. For example, states 0 then 2 raise nothing, while 2 then 1 raises a disconnect.
        boolean stateChanged = lastState != 0 && lastState != connectState;
        lastDevice = device;
        lastState = connectState;
        if (!changed && !stateChanged) {
            return;
        }
        // changed and stateChanged are captured per call, so each posted task replays the change
        // it saw even if newer states arrive before it runs.
        mainHandler.post(() -> {
            for (DeviceStateReceiver receiver : receivers) {
                if (!receiver.isEnabled()) {
                    continue;
                }
                if (changed) {
                    receiver.onDeviceChanged(device);
                }
                // Only state 2 counts as connected; any other new state is reported as a
                // disconnect.
                if (stateChanged && connectState == 2) {
                    receiver.onConnected(device);
                } else if (stateChanged) {
                    receiver.onDisconnected(device);
                }
            }
        });
    }
}
