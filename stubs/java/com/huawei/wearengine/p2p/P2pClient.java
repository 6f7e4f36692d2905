package com.huawei.wearengine.p2p;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.wearengine.device.Device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the watch engine's peer link (not served), with the stand-in watch behind it. The watch
 * takes every message (kept in {@link #taken()}), answers ping, and answers a data request (a frame
 * 01, then tag 02 = data type id, tag 05 = start time) from the folder of system property wear.data:
 * {@code <wear.data>/<type id>/}. With its app installed (system property wear.version, the app's
 * version code, not empty) it sends each file there, or an "8D07" frame naming the type when there is
 * none; a log transfer (2300001) and a transfer of audio files (2400001) end with their done frame.
 * Without the app (a sport watch) it sends the k-th file for the k-th page start of a type, then a page
 * without points.
 */
public class P2pClient {
    private static final int SUCCESS = 100000;
    private static final int NOT_CONNECTED = 16135;
    private static final int PING_RUNNING = 1;
    private static final int PING_NOT_INSTALLED = 200;
    private static final long FILE_GAP_MS = 300;
    private static final List<Message> TAKEN = new CopyOnWriteArrayList<>();
    private static final ExecutorService WATCH = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "stand-in watch");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    private final List<Long> pageStarts = new ArrayList<>();
    private int pageType;

    public P2pClient(Context context) {
        this.context = context;
    }

    /** The messages the watch has taken, oldest first. */
    public static List<Message> taken() {
        return TAKEN;
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        callback.onPingResult(!device.isConnected() ? NOT_CONNECTED : appInstalled() ? PING_RUNNING : PING_NOT_INSTALLED);
        return done(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        if (!device.isConnected()) {
            callback.onSendResult(NOT_CONNECTED);
            return done(null);
        }
        TAKEN.add(message);
        callback.onSendProgress(100);
        callback.onSendResult(SUCCESS);
        long type = field(message.getData(), 2);
        if (type > 0) {
            long start = field(message.getData(), 5);
            WATCH.execute(() -> answer((int) type, start));
        }
        return done(null);
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        return done(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
        return done(null);
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        return done(appInstalled());
    }

    public Task<Integer> getAppVersion(Device device, String pkgName) {
        return done(appInstalled() ? Integer.parseInt(appVersion()) : -1);
    }

    private static String appVersion() {
        return System.getProperty("wear.version", "1002001");
    }

    private static boolean appInstalled() {
        return !appVersion().isEmpty();
    }

    private static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /** The value of a tag of a data request, or -1 when the bytes are no data request. */
    private static long field(byte[] request, int tag) {
        if (request == null || request.length == 0 || request[0] != 1) {
            return -1;
        }
        for (int i = 1; i + 1 < request.length; i += 2 + (request[i + 1] & 0xFF)) {
            int length = request[i + 1] & 0xFF;
            if (i + 2 + length > request.length) {
                return -1;
            }
            if ((request[i] & 0xFF) == tag) {
                long value = 0;
                for (int k = 0; k < length; k++) {
                    value = value << 8 | (request[i + 2 + k] & 0xFF);
                }
                return value;
            }
        }
        return -1;
    }

    private void answer(int type, long start) {
        String folder = System.getProperty("wear.data", "");
        File[] files = folder.isEmpty() ? null : new File(folder, String.valueOf(type)).listFiles(File::isFile);
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        if (!appInstalled()) {
            sendPage(type, start, files);
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (i > 0) {
                pause();
            }
            deliver(new Message.Builder().setPayload(copy(files[i])).build());
        }
        if (files.length == 0) {
            deliver(bytes(new byte[]{(byte) 0x8D, 7, 0, 0, 0, 0, (byte) (type >> 16), (byte) (type >> 8), (byte) type}));
        }
        if (type == 2300001 || type == 2400001 && files.length > 0) {
            deliver(bytes(new byte[]{0x7F, 4, 0, 4, (byte) 0x93, (byte) (type == 2300001 ? 0xE0 : 0xE4)}));
        }
    }

    private void sendPage(int type, long start, File[] pages) {
        if (type != pageType || !pageStarts.contains(start) && !pageStarts.isEmpty()
                && start < pageStarts.get(pageStarts.size() - 1)) {
            pageStarts.clear();
            pageType = type;
        }
        if (!pageStarts.contains(start)) {
            pageStarts.add(start);
        }
        int page = pageStarts.indexOf(start);
        try {
            deliver(bytes(page < pages.length ? Files.readAllBytes(pages[page].toPath())
                    : new byte[]{1, 1, 1, 1, 2, 3, (byte) (type >> 16), (byte) (type >> 8), (byte) type}));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A received file lands in the app's cache, as the engine would put it. */
    private File copy(File file) {
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "wearengine");
        File target = new File(dir, file.getName());
        try {
            Files.createDirectories(dir.toPath());
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    /** A file takes a while to come over the link; the app drops a second file of a type within 100 ms. */
    private static void pause() {
        try {
            Thread.sleep(FILE_GAP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Message bytes(byte[] data) {
        return new Message.Builder().setPayload(data).build();
    }

    private void deliver(Message message) {
        for (Receiver receiver : receivers) {
            receiver.onReceiveMessage(message);
        }
    }
}
