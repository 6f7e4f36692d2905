package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The app version as it is shown and reported (the first three parts of the version name), and
 * the status bar look.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionSubstring(Context context) {
        String[] parts = AndroidUtils.getVersionName(context).split("\\.");
        return parts.length > 3 ? parts[0] + "." + parts[1] + "." + parts[2] : AndroidUtils.getVersionName(context);
    }

    /** Status bar in the given colour (a colour resource) with dark icons. */
    public static void setStatusBarLight(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
