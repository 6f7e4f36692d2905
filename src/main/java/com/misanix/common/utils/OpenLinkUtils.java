package com.misanix.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.misanix.common.log.LogUtils;

/**
 * Opens other apps: the browser, and the Health app that runs the watch.
 */
public final class OpenLinkUtils {
    private static final String TAG = "OpenLinkUtils";
    private static final String HEALTH_PACKAGE = "com.huawei.health";

    private OpenLinkUtils() {
    }

    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        start(context, intent);
    }

    /**
     * Starts the Health app, or its store page when it is not installed.
     */
    public static void jumpToHwHealth(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(HEALTH_PACKAGE);
        if (launch == null) {
            jumpToAppByScheme(activity);
        } else {
            start(activity, launch);
        }
    }

    /**
     * Opens the Health app's store page through the market scheme, to install or update it.
     */
    public static void jumpToAppByScheme(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HEALTH_PACKAGE)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app for " + intent.getData());
        }
    }
}
