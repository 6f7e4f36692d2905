package com.misanix.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread; they are shown on the main thread.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast onceToast;

    private ToastUtils() {
    }

    public static void toastShort(String text) {
        toast(Utils.getApp(), text);
    }

    public static void toastLong(String text) {
        MAIN.post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show());
    }

    public static void toastLong(int textRes) {
        toastLong(Utils.getApp().getString(textRes));
    }

    public static void toast(Context context, String text) {
        MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Replaces the toast this method showed before, so repeated calls show one toast.
     */
    public static void toastOnce(String text) {
        MAIN.post(() -> {
            if (onceToast != null) {
                onceToast.cancel();
            }
            onceToast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
            onceToast.show();
        });
    }
}
