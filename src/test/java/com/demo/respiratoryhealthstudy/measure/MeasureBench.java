/*
 * Sets up the environment a measurement test runs in. A daemon thread fires delayed Rx tasks once
 * Robolectric's uptime clock reaches them; the IO and computation schedulers route their delays
 * through that thread. The choreographer is paused, and AudioRecord reads from a recording paced
 * by the same clock. install has to come before a test and uninstall after it, because everything
 * it touches is global: the static ALARMS queue, system properties, the RxJavaPlugins handlers and
 * shadow state. Further helpers play the watch's side, pushing status frames into
 * HiWearKitManager's private receiver and writing TLV-encoded page files for a sport watch.
 */
package com.demo.respiratoryhealthstudy.measure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.SystemClock;

import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The world around a measurement: the app's Rx timers run on Robolectric's clock, bound services
 * are created for real, the microphone hears a recording, and the stand-in watch sends frames.
 */
final class MeasureBench {
    /**
     * Sample rate in Hz; breath and Microphone both count samples with it, so 15 s is 240,000
     * samples.
     */
    static final int RATE = 16000;
    /**
     * Pending delayed tasks of every PhoneClock worker, ordered by due time; ring takes them off,
     * and Alarm.dispose removes them.
     */
    private static final PriorityBlockingQueue<Alarm> ALARMS = new PriorityBlockingQueue<>();
    /**
     * The thread running ring, kept so that uninstall can interrupt it.
     */
    private static Thread ringer;

    private MeasureBench() {
    }

    static void install() {
        // A daemon thread, so a test that never reaches uninstall does not keep the JVM alive.
        ringer = new Thread(MeasureBench::ring, "phone clock");
        ringer.setDaemon(true);
        ringer.start();
        ShadowChoreographer.setPaused(true); // animations wait for the clock instead of moving it
        System.setProperty("robolectric.bindRealServices", "true");
        // Each handler receives the default scheduler and returns a PhoneClock wrapped around it.
        RxJavaPlugins.setIoSchedulerHandler(PhoneClock::new);
        RxJavaPlugins.setComputationSchedulerHandler(PhoneClock::new);
    }

    static void uninstall() {
        // The interrupt ends ring's loop; pending alarms are dropped so that none fires during the
        // next test.
        ringer.interrupt();
        ALARMS.clear();
        System.clearProperty("robolectric.bindRealServices");
        // A null handler restores the default schedulers.
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        ShadowAudioRecord.clearSource();
        ShadowChoreographer.setPaused(false);
    }

    /** The microphone hears this recording (16 kHz samples) as the phone's clock runs, then silence. */
    static void microphone(short[] recording) {
        // One Microphone per AudioRecord. Each new record starts at sample 0 with its own clock
        // start, while the same record keeps its position across reads.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new Microphone(recording)));
    }

    /** The user answers the permission request of the screen, if it asked. */
    static void answerPermission(Activity activity, boolean allow) {
        // Only the last request is answered; null means the screen did not ask, and nothing is
        // done.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        if (allow) {
            // Granting on the shadow application as well makes later permission checks agree with
            // the answer; on a denial nothing is granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result goes straight to the activity, with the request's own code and one entry per
        // requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The watch's app sends a status frame (type 7F, a 4-byte value), as the watch engine hands it over. */
    static void watchSends(int value) throws ReflectiveOperationException {
        // The receiver is private, so reflection takes it from the HiWearKitManager singleton and
        // calls it directly.
        Field field = HiWearKitManager.class.getDeclaredField("receiver");
        field.setAccessible(true);
        // The fixed prefix followed by the value's four bytes as hex.
        byte[] frame = HEXUtils.hexToBytes("7F04" + HEXUtils.int2Uint32Hex(value));
        ((Receiver) field.get(HiWearKitManager.getInstance())).onReceiveMessage(new Message.Builder().setPayload(frame).build());
    }

    /** The watch's link drops; the app hears it at its next device query, here made as its transactions make it. */
    static void watchDisconnects() {
        // Set before the query so that the query sees the link as down; the callback is empty
        // because only the app's own handling of the query matters.
        System.setProperty("wear.connected", "false");
        HiWearKitManager.getInstance().getAvailableDevices(devices -> {
        });
    }

    /**
     * A sport watch's page of a type (its app not installed), points with field 1 and field 2. The
     * points are 200 ms apart on the app's real clock, since Robolectric's clock runs 60 s in a few.
     */
    static void sportPage(File watchData, int type, long start, double quality, double... values) throws IOException {
        // One TLV point per value, holding the time twice and a nested entry with field 1 set to
        // the value and field 2 to the quality; 12 values from start cover start to start + 2,200
        // ms.
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String time = HEXUtils.int2Uint64Hex(start + i * 200L);
            points.append(tlv("84", tlv("05", time) + tlv("06", time) + tlv("87", field(1, values[i]) + field(2, quality))));
        }
        File file = new File(watchData, type + "/page1");
        // mkdirs creates the type's folder; Files.write replaces any page already there.
        file.getParentFile().mkdirs();
        // The page is the raw bytes of the hex: a leading byte, then entries for the header, the
        // type and all points.
        Files.write(file.toPath(), HEXUtils.hexToBytes("01" + tlv("01", "01") + tlv("02", HEXUtils.intToHex(type)) + tlv("83", points.toString())));
    }

    private static String field(int id, double value) {
        // The double goes in as its IEEE 754 bit pattern in 64-bit hex, so the exact value can be
        // restored from it.
        return tlv("88", tlv("09", HEXUtils.intToHex(id)) + tlv("0a", HEXUtils.int2Uint64Hex(Double.doubleToLongBits(value))));
    }

    private static String tlv(String tag, String value) {
        // The length counts bytes, two hex digits each, hence value.length() / 2; a value of "01"
        // has length 1.
        return tag + HEXUtils.getTotalLengthHex(value.length() / 2) + value;
    }

    /** A second of breath with a cough of this loudness (share of full scale) in its first tenth. */
    static short[] breath(int seconds, double... coughs) {
        short[] samples = new short[seconds * RATE];
        // The fixed seed 7 makes every call produce the same samples.
        java.util.Random noise = new java.util.Random(7);
        for (int i = 0; i < samples.length; i++) {
            int second = i / RATE;
            // In each of the first coughs.length seconds, samples 0 to 1,599 (the first tenth,
            // RATE / 10) take that second's loudness; everything else is at 0.02 of full scale,
            // and a cough value of 0 makes that tenth silent.
            double loud = second < coughs.length && i % RATE < RATE / 10 ? coughs[second] : 0.02;
            // A sine stepping 0.3 radians per sample, scaled by a random 70 to 100 percent;
            // loudness 0.9 peaks at up to about 29,490.
            samples[i] = (short) (loud * 32767 * Math.sin(i * 0.3) * (0.7 + 0.3 * noise.nextDouble()));
        }
        return samples;
    }

    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final short[] recording;
        /**
         * Uptime of the first read, -1 until then; heard counts the samples handed out so far.
         */
        private long start = -1;
        private int heard;

        Microphone(short[] recording) {
            this.recording = recording;
        }

        @Override
        public synchronized int readInShortArray(short[] out, int offset, int size, boolean blocking) {
            // Tries up to 10 times, 5 ms of real time apart, for the clock to make new samples
            // due, then returns 0 rather than waiting longer.
            for (int wait = 0; wait < 10; wait++) {
                long now = SystemClock.uptimeMillis();
                start = start < 0 ? now : start;
                // Due samples are those the clock has produced since the first read, less those
                // already given, capped at size; 100 ms after the start with none heard gives
                // 1,600.
                int due = (int) Math.min(size, (now - start) * RATE / 1000 - heard);
                if (due > 0) {
                    for (int i = 0; i < due; i++, heard++) {
                        // Past the end of the recording the microphone gives silence.
                        out[offset + i] = heard < recording.length ? recording[heard] : 0;
                    }
                    return due;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and carries on until the tries run out.
                    Thread.currentThread().interrupt();
                }
            }
            return 0;
        }
    }

    /** Delays pass on Robolectric's clock, watched by a thread of its own; the tasks run on the real scheduler. */
    private static final class PhoneClock extends Scheduler {
        /**
         * The wrapped scheduler runs the tasks; PhoneClock only decides when they run.
         */
        private final Scheduler real;

        PhoneClock(Scheduler real) {
            this.real = real;
        }

        @Override
        public long now(TimeUnit unit) {
            // Time follows Robolectric's uptime, so Rx operators that compare times agree with the
            // alarms.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Worker worker = real.createWorker();
            // This worker's alarms, disposed of together with it.
            CompositeDisposable alarms = new CompositeDisposable();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay <= 0) {
                        // A task with no delay needs no alarm and goes straight to the real
                        // worker.
                        return worker.schedule(run);
                    }
                    // Due at uptime plus the delay; when ring fires it, the task is handed to the
                    // real worker, so it runs on that worker's thread and not on the ring thread.
                    Alarm alarm = new Alarm(SystemClock.uptimeMillis() + unit.toMillis(delay), () -> worker.schedule(run));
                    ALARMS.add(alarm);
                    alarms.add(alarm);
                    // Returning the alarm lets the caller cancel before it fires, which removes it
                    // from ALARMS.
                    return alarm;
                }

                @Override
                public long now(TimeUnit unit) {
                    return PhoneClock.this.now(unit);
                }

                @Override
                public void dispose() {
                    alarms.dispose();
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    private static void ring() {
        while (!Thread.currentThread().isInterrupted()) {
            Alarm next = ALARMS.peek();
            // Only the earliest alarm is looked at; it fires once the clock has reached its time.
            if (next != null && next.at <= SystemClock.uptimeMillis()) {
                // remove settles a race with dispose between peek and remove: the task runs only
                // if this thread was the one to take it out.
                if (ALARMS.remove(next)) {
                    next.task.run();
                }
            } else {
                try {
                    // Robolectric's clock gives no wake-up, so the thread polls every 2 ms of real
                    // time.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // The interrupt from uninstall ends the thread.
                    return;
                }
            }
        }
    }

    /**
     * Ordered by due time alone, so alarms due at the same moment come out in no fixed order.
     */
    private static final class Alarm implements Comparable<Alarm>, Disposable {
        final long at;
        final Runnable task;

        Alarm(long at, Runnable task) {
            this.at = at;
            this.task = task;
        }

        @Override
        public int compareTo(Alarm other) {
            return Long.compare(at, other.at);
        }

        @Override
        public void dispose() {
            // Disposal is removal from the shared queue, so isDisposed is also true once an alarm
            // has fired.
            ALARMS.remove(this);
        }

        @Override
        public boolean isDisposed() {
            return !ALARMS.contains(this);
        }
    }
}
