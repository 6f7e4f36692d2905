package com.study.wearlink;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.PingCallback;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to the watch: finds the paired watch, keeps its connection state and sends to and receives
 * from its app. A received file goes to the sync only; received bytes go to the sync and, on the main
 * thread, to every registered listener.
 */
public class HiWearKitManager {
    private static final String TAG = "HiWearKitManager";
    private static final HiWearKitManager INSTANCE = new HiWearKitManager();

    /** 0 not known yet, 2 connected, 3 disconnected. */
    public int connectState;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnReceiveMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final Receiver receiver = this::dispatch;
    private P2pClient p2pClient;
    private Device device;
    private OnDeviceStateListener deviceStateListener;

    private HiWearKitManager() {
    }

    public static HiWearKitManager getInstance() {
        return INSTANCE;
    }

    private synchronized P2pClient p2p() {
        if (p2pClient == null) {
            p2pClient = HiWear.getP2pClient(HiWearApp.getContext());
        }
        return p2pClient;
    }

    /** The watch found by the last device query, or null. */
    public Device getDevice() {
        return device;
    }

    public void registerReceiver(OnReceiveMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnReceiveMsgListener listener) {
        listeners.remove(listener);
    }

    /** Stops receiving from the watch until the next device query. */
    public void unregisterReceiver() {
        p2p().unregisterReceiver(receiver);
    }

    /** Registers the receiver with the watch engine again, for the current watch. */
    public void registerSwitchMsg() {
        if (device != null) {
            p2p().registerReceiver(device, receiver);
        }
    }

    public void setDeviceStateListener(OnDeviceStateListener listener) {
        deviceStateListener = listener;
    }

    public void requestPermission(OnRequestPermissionListener listener, Permission[] permissions) {
        HiWear.getAuthClient(HiWearApp.getContext()).requestPermission(new AuthCallback() {
            @Override
            public void onOk(Permission[] granted) {
                listener.onSuccess(granted);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }, permissions).addOnFailureListener(e -> listener.onError(errorCode(e)));
    }

    /**
     * Lists the paired watches. The current watch is the first connected one whose name holds one of
     * HiWearConfig.devicesName (any watch when there are none), else the first such one; its
     * connection state, software and app version are taken and the receiver is registered for it.
     */
    public void getAvailableDevices(OnGetDevicesListener listener) {
        HiWear.getDeviceClient(HiWearApp.getContext()).getBondedDevices().addOnSuccessListener(devices -> {
            List<HiWearDeviceInfo> result = new ArrayList<>();
            Device current = null;
            for (Device found : devices) {
                result.add(new HiWearDeviceInfo(found));
                if (isWanted(found) && (current == null || !current.isConnected() && found.isConnected())) {
                    current = found;
                }
            }
            takeDevice(current);
            listener.onFinished(result);
        }).addOnFailureListener(e -> {
            LogUtils.e(TAG, "getBondedDevices failed: " + e);
            listener.onFinished(null);
        });
    }

    private static boolean isWanted(Device found) {
        String[] names = HiWearConfig.devicesName;
        if (names == null || names.length == 0) {
            return true;
        }
        for (String name : names) {
            if (!TextUtils.isEmpty(found.getName()) && found.getName().toLowerCase().contains(name.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void takeDevice(Device current) {
        device = current;
        connectState = current != null && current.isConnected() ? 2 : 3;
        if (current != null) {
            HiWearConfig.softWareVersion = current.getSoftwareVersion() == null ? "" : current.getSoftwareVersion();
            p2p().getAppVersion(current, HiWearConfig.DEV_NAME_INTELLIGENT)
                    .addOnSuccessListener(version -> HiWearConfig.deviceAppVersion = version);
            registerSwitchMsg();
        }
        LogUtils.i(TAG, "current watch " + current + ", connectState=" + connectState);
        if (deviceStateListener != null) {
            deviceStateListener.onDeviceState(current, connectState);
        }
    }

    public void isInstallDeviceApp(String pkgName, OnDeviceAppInstallListener listener) {
        if (device == null) {
            listener.onError(BltError.ERROR_UNCONNECTED);
            return;
        }
        p2p().isAppInstalled(device, pkgName).addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> listener.onError(errorCode(e)));
    }

    /** Tells the watch app that the phone app is there; it answers 336001 once activated. */
    public void sendActiveForApp() {
        sendMsg(HEXUtils.hexToBytes(BltError.COMMAND_ACTIVE_CALLBACK), null);
    }

    /** Sends bytes to the watch app; the listener (may be null) hears the outcome on the main thread. */
    public void sendMsg(byte[] data, OnSendMsgListener listener) {
        send(data, new SendCallback() {
            @Override
            public void onSendResult(int resultCode) {
                LogUtils.i(TAG, "send " + HEXUtils.byteToHex(data) + " -> " + resultCode);
                if (listener != null) {
                    mainHandler.post(() -> {
                        if (resultCode == BltError.ERROR_RETURN_SUCCESS) {
                            listener.onSendMsgSuccess();
                        } else {
                            listener.onSendMsgError(resultCode);
                        }
                    });
                }
            }

            @Override
            public void onSendProgress(long progress) {
            }
        });
    }

    void send(byte[] data, SendCallback callback) {
        if (device == null || connectState != 2) {
            callback.onSendResult(BltError.ERROR_UNCONNECTED);
            return;
        }
        p2p().send(device, new Message.Builder().setPayload(data).build(), callback);
    }

    void ping(PingCallback callback) {
        if (device == null || connectState != 2) {
            callback.onPingResult(BltError.ERROR_UNCONNECTED);
            return;
        }
        p2p().ping(device, callback);
    }

    private void dispatch(Message message) {
        HiWearKitSyncManager.getInstance().receive(message);
        if (message.getType() != 1) {
            return;
        }
        long time = System.currentTimeMillis();
        mainHandler.post(() -> {
            for (OnReceiveMsgListener listener : listeners) {
                listener.onReceiveMsgWithTime(time, message);
                if (listener instanceof HiWearKitSyncManager.OnReceiveMsgListener) {
                    ((HiWearKitSyncManager.OnReceiveMsgListener) listener).onReceiveMsg(message);
                }
            }
        });
    }

    private static int errorCode(Exception e) {
        return e instanceof WearEngineException ? ((WearEngineException) e).getErrorCode() : BltError.ERROR_UNKNOWN;
    }

    public interface OnSendMsgListener {
        void onSendMsgSuccess();

        void onSendMsgError(int errorCode);
    }

    /** Bytes from the watch app, with the time they came. */
    public interface OnReceiveMsgListener {
        void onReceiveMsgWithTime(long time, Message message);
    }

    public interface OnRequestPermissionListener {
        void onCancel();

        void onError(int errorCode);

        void onSuccess(Permission[] permissions);
    }

    public interface OnGetDevicesListener {
        /** @param devices the paired watches, or null when they could not be listed */
        void onFinished(List<HiWearDeviceInfo> devices);
    }

    public interface OnDeviceAppInstallListener {
        void onError(int errorCode);

        void onSuccess(Boolean isInstall);
    }

    /** Told the current watch (null when none) and its connection state after each device query. */
    public interface OnDeviceStateListener {
        void onDeviceState(Device device, int connectState);
    }
}
