package com.misanix.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's private storage.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The app's files directory, ending with a separator.
     */
    public static String getFilePath(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }

    public static boolean delete(File file) {
        return file.delete();
    }
}
