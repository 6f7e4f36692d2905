/*
 * Runs the cough algorithm on a PCM recording off the main thread and lets bound clients start it
 * and read its result and timings. The service records only whether it exists, in a static flag.
 * onBind hands every client the single AlgBinder, first passing on the PCM path when the intent
 * asks for pcm mode. startAlgorithm marks a run as begun in PhoneMeasurePresenter, and a worker
 * thread reads the file, runs the algorithm and stores the output there for getResult to read.
 */
package com.demo.respiratoryhealthstudy.measure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.demo.respiratoryhealthstudy.measure.collect.DetectionPresenterImpl;
import com.demo.respiratoryhealthstudy.measure.collect.PhoneMeasurePresenter;
import com.ixderel.createpneucoughalg.PneuCoughAlg;
import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.misanix.common.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the cough algorithm on a breath recording (PCM) in the background; the result is read
 * through PhoneMeasurePresenter, so it outlives the service.
 */
public class BreatheAlgService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning tells whether an instance of the
     * service exists; volatile so that other threads see the change.
     */
    private static volatile boolean running;
    private final AlgBinder binder = new AlgBinder();

    public static void start(Context context) {
        context.startService(new Intent(context, BreatheAlgService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BreatheAlgService.class));
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Without pcm_mode the binder keeps whatever path it already had.
        if (intent.getBooleanExtra("pcm_mode", false)) {
            binder.setPcmPath(intent.getStringExtra("pcm_path"));
        }
        return binder;
    }

    public class AlgBinder extends Binder {
        private volatile String pcmPath;
        private volatile long initTime;
        private volatile long usedTime;

        public void setPcmPath(String pcmPath) {
            this.pcmPath = pcmPath;
        }

        public String getFilePath() {
            return pcmPath;
        }

        /** Milliseconds the algorithm took to initialise, in the last run. */
        public long getInitTime() {
            return initTime;
        }

        /** Milliseconds the algorithm took to analyse the recording, in the last run. */
        public long getUsedTime() {
            return usedTime;
        }

        /** The result of the last run, waiting for a run under way. */
        public String getResult() {
            return PhoneMeasurePresenter.getCoughAlgResult();
        }

        public void startAlgorithm() {
            // The path is copied first, so a later setPcmPath does not change the file that this
            // run reads.
            String path = pcmPath;
            // Replaces the previous run's entry with state 1 and no result before the thread
            // starts; the thread later writes state 2 with the output.
            PhoneMeasurePresenter.setCoughAlgResult(1, null);
            new Thread(() -> PhoneMeasurePresenter.setCoughAlgResult(2, analyse(path)), "cough-alg").start();
        }

        private String analyse(String path) {
            List<Byte> data = new ArrayList<>();
            try (InputStream in = new FileInputStream(String.valueOf(path))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Stops when read returns -1 at the end of the file; the 8 KB buffer only limits
                // the size of each read, not the size of the file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The bytes are boxed one by one because AlgInputDataBean takes a List<Byte>. They
                // are added only after the whole file is read, so a failed read leaves the list
                // empty and the algorithm still runs, with a length of 0.
                for (byte b : bytes.toByteArray()) {
                    data.add(b);
                }
            } catch (IOException e) {
                LogUtils.e("BreatheAlgService", "read " + path + ": " + e);
            }
            long start = System.currentTimeMillis();
            PneuCoughAlg.getInstance().PneuCoughInitial();
            // Each timing is kept separately, so getInitTime and getUsedTime report the last run
            // even while a new one is under way.
            initTime = System.currentTimeMillis() - start;
            start = System.currentTimeMillis();
            String result = PneuCoughAlg.getInstance().PneuCoughRun(
                    new AlgInputDataBean(1, DetectionPresenterImpl.SAMPLE_RATE, data.size(), data));
            usedTime = System.currentTimeMillis() - start;
            return result;
        }
    }
}
