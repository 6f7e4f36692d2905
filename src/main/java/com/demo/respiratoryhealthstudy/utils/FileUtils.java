package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's own files.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Keeps the raw data of one sync as it came from the watch, as originData/<receiveTime>/<kind>.json
     * in the app's files folder; more data of the same kind and time is appended on a new line.
     */
    public static void saveFileOriginData(String json, String kind, long receiveTime) {
        File dir = new File(Utils.getApp().getFilesDir(), "originData/" + receiveTime);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.e(TAG, "cannot create " + dir);
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, kind + ".json"), true)) {
            out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e(TAG, "saveFileOriginData " + kind + ": " + e);
        }
    }
}
