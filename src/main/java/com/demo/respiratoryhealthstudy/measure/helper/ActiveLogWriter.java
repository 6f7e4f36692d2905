package com.demo.respiratoryhealthstudy.measure.helper;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the log of one active measurement into its own folder (next to the breath recording),
 * where the collector also keeps the raw data and the algorithm input and output.
 */
public class ActiveLogWriter {
    private static ActiveLogWriter instance;
    private final String logDir;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public ActiveLogWriter(String logDir) {
        this.logDir = logDir.endsWith("/") ? logDir : logDir + "/";
        new File(this.logDir).mkdirs();
    }

    public static synchronized void setInstance(ActiveLogWriter writer) {
        instance = writer;
    }

    /** The writer of the current measurement; a folder in the app's files when none was set. */
    public static synchronized ActiveLogWriter getInstance() {
        if (instance == null) {
            instance = new ActiveLogWriter(Utils.getApp().getExternalFilesDir(null) + "/active_log/");
        }
        return instance;
    }

    /** The folder, ending with "/". */
    public String getLogDir() {
        return logDir;
    }

    public void createFile(String name) {
        try {
            new File(logDir, name).createNewFile();
        } catch (IOException e) {
            LogUtils.e("ActiveLogWriter", "createFile " + name + ": " + e.getMessage());
        }
    }

    public void d(String tag, String msg) {
        log(tag, msg);
    }

    /** Logs the line and appends it, with the time, to active_log.txt. */
    public synchronized void log(String tag, String msg) {
        LogUtils.i(tag, msg);
        try (FileWriter writer = new FileWriter(new File(logDir, "active_log.txt"), true)) {
            writer.write(timeFormat.format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            LogUtils.e(tag, "log: " + e.getMessage());
        }
    }
}
