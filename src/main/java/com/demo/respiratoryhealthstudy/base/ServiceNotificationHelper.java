/*
 * Puts the given service into the foreground with an ongoing, low-importance notification showing
 * text. On Android 8.0 and later it first creates a channel named after the app label, because
 * notifications there must name a channel.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Keeps a service in the foreground with an ongoing notification.
 */
public final class ServiceNotificationHelper {
    private static final String CHANNEL_ID = "service";
    private static final int NOTIFICATION_ID = 1001;

    private ServiceNotificationHelper() {
    }

    public static void show(Service service, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = service.getApplicationInfo().loadLabel(service.getPackageManager());
            service.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        // Every call uses id 1001, so a later call or another service of this app replaces this
        // notification rather than adding one.
        service.startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentText(text)
                .setOngoing(true)
                .build());
    }
}
