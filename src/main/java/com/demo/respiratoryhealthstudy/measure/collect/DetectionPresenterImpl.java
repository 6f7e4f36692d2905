/*
 * Records microphone audio to a file. startRecord opens the microphone and starts a background
 * thread that writes each block of samples to the file and passes the block's peak to the view
 * until the recording flag is cleared. stopRecord clears the flag and waits for that thread before
 * it stops and frees the recorder. A failure to open the microphone, or a failed read or write,
 * reports onRecordFailed; a recorder that does not enter the recording state reports onMicBusy.
 */
package com.demo.respiratoryhealthstudy.measure.collect;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.demo.respiratoryhealthstudy.measure.contract.DetectionPresenter2;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into a PCM file (16 kHz, mono, 16-bit little endian) under the app's
 * files, "record/<time>.pcm", reporting the peak amplitude of every block read.
 */
public class DetectionPresenterImpl extends DetectionPresenter2 {
    public static final int SAMPLE_RATE = 16000;
    private static final String TAG = "DetectionPresenterImpl";
    private AudioRecord audioRecord;
    private Thread writer;
    private volatile boolean recording;

    @Override
    public void startRecord() {
        // A second start while recording is ignored.
        if (recording) {
            return;
        }
        // The name is the current time in ms, so each recording normally gets its own file.
        File file = new File(Utils.getApp().getExternalFilesDir(null), "record/" + System.currentTimeMillis() + ".pcm");
        file.getParentFile().mkdirs();
        // At least 3200 bytes, a fifth of the sample rate; at 16 bits that is 1600 samples, or 0.1
        // s of audio.
        int bufferSize = Math.max(SAMPLE_RATE / 5, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (IllegalStateException | SecurityException e) {
            LogUtils.e(TAG, "startRecord: " + e);
            releaseRecord();
            view.onRecordFailed();
            return;
        }
        // The recorder can be built and started without actually recording; that case is reported
        // as the microphone being busy.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            releaseRecord();
            view.onMicBusy();
            return;
        }
        // Set before the thread starts, so its loop runs from the first pass.
        recording = true;
        // Half the buffer size in bytes is its length in 16-bit samples.
        writer = new Thread(() -> write(file, bufferSize / 2), "pcm-writer");
        writer.start();
        view.onRecordStarted(file.getAbsolutePath());
    }

    private void write(File file, int samples) {
        short[] buffer = new short[samples];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            while (recording) {
                int read = audioRecord.read(buffer, 0, samples);
                // A negative count is an AudioRecord error code; throwing sends it through the
                // failure path.
                if (read < 0) {
                    throw new IOException("AudioRecord.read " + read);
                }
                int peak = 0;
                for (int i = 0; i < read; i++) {
                    // Low byte, then high byte: OutputStream.write keeps only the low 8 bits of
                    // its int, which gives little-endian order.
                    out.write(buffer[i]);
                    out.write(buffer[i] >> 8);
                    peak = Math.max(peak, Math.abs(buffer[i]));
                }
                if (read > 0 && view != null) {
                    // Math.abs of -32768 as an int is 32768, outside the short range, so the peak
                    // is capped at 32767.
                    view.onVoiceData((short) Math.min(Short.MAX_VALUE, peak));
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "write: " + e);
            // Clears the flag so a later stop finds the loop already ended; the failure is
            // reported on the main thread.
            recording = false;
            runOnUiThread(() -> {
                if (view != null) {
                    view.onRecordFailed();
                }
            });
        }
    }

    @Override
    public void stopRecord() {
        recording = false;
        if (writer != null) {
            try {
                // Waits for the writer so the recorder is not stopped or released while the thread
                // is still reading it.
                writer.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the recorder is still released below.
                Thread.currentThread().interrupt();
            }
            writer = null;
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            // stop is called only while recording, but the recorder is released in every case.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public void release() {
        // Releasing is the same as stopping: the flag is cleared, the writer is joined and the
        // recorder is freed.
        stopRecord();
    }
}
