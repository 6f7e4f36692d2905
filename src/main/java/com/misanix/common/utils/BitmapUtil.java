package com.misanix.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil {
    private static final BitmapUtil INSTANCE = new BitmapUtil();
    private static final int TIMEOUT_MILLIS = 15000;

    private BitmapUtil() {
    }

    public static BitmapUtil getInstance() {
        return INSTANCE;
    }

    /** Downloads the image at url, or null when that fails. Blocks: call it off the main thread. */
    public Bitmap getBitmap(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The image of the file, or null when it is missing or not an image. */
    public static Bitmap decodeBitmapFromFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
