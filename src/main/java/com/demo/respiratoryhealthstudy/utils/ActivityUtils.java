/*
 * Starts another screen from an activity with an explicit intent naming the target class.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen switching.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void switchTo(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
