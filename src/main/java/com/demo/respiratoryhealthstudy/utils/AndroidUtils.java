/*
 * Reads the version name of the app's own package from the package manager.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed lookup of the app's package.
            return "";
        }
    }
}
