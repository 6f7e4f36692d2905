package com.study.wearlink.util;

import android.content.Context;

/**
 * Where the watch link keeps the files it gets from the watch.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's files folder, without a trailing separator (the app reads the audio from the same one). */
    public static String getFilePath(Context context) {
        return context.getFilesDir().getPath();
    }

    /** The path itself, or "" when it climbs out of its folder ("..") and so is not read. */
    public static String checkFilePath(String path) {
        return path == null || path.contains("..") ? "" : path;
    }
}
