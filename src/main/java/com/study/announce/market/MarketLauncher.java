/*
 * Opens the study app package if it is installed, and otherwise tries an app store, then a browser
 * download page. The public launch entry point checks installation through isAppInstalled, which
 * wraps a PackageManager lookup. On a miss it calls openFallbackPage, which tries jumpToMarket
 * only when the store package is present and drops to openBrowserDownload if the store is absent
 * or its activity cannot start.
 */
package com.study.announce.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.misanix.common.log.LogUtils;

/**
 * Store Launcher
 */
public class MarketLauncher {
    private static final String TAG = "MarketLauncher";

    // Jump to the corresponding application center through the specified application packageName
    private static boolean jumpToMarket(@NonNull String packageName, @NonNull Context context) {
        // Returns true only when startActivity returns without ActivityNotFoundException; the
        // intent is pinned to the store package when that is installed, otherwise any app handling
        // the market URI may answer.
        boolean result = false;
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Prefer the Huawei app market when it is installed
        if (isAppInstalled("com.huawei.appmarket", context)) {
            intent.setPackage("com.huawei.appmarket");
        }
        intent.setData(uri);
        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException exp) {
            LogUtils.e(TAG, "jumpToMarket ActivityNotFoundException: " + exp);
        }
        return result;
    }

    private static void openBrowserDownload(@NonNull Context context) {
        Intent intent;
        Uri browserUri = Uri.parse("https://a.vmall.com/appdl/C102552669");
        intent = new Intent(Intent.ACTION_VIEW, browserUri);
        // Clearing component and selector and adding CATEGORY_BROWSABLE leaves resolution to
        // activities that accept browsable VIEW links. No exception is caught here, so a missing
        // browser surfaces as ActivityNotFoundException in the caller.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(intent);
    }

    // Falls back to the browser download page when the market is missing or cannot be opened
    private static void openFallbackPage(@NonNull Context context) {
        if (!isAppInstalled("com.huawei.appmarket", context)
                || !jumpToMarket("com.huawei.study.hiresearch", context)) {
            openBrowserDownload(context);
        }
    }

    private static PackageInfo getPackageInfo(@NonNull String pkgName, @NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // Flags 0 requests only basic package info; NameNotFoundException is logged and turned
            // into null.
            info = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }
        return info;
    }

    public static boolean isAppInstalled(@NonNull String pkgName, @NonNull Context context) {
        return getPackageInfo(pkgName, context) != null;
    }

    public static void openHiResearch(@NonNull Context context) {
        if ((isAppInstalled("com.huawei.study.hiresearch", context))) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.huawei.study.hiresearch"));
        } else {
            openFallbackPage(context);
        }
    }
}
