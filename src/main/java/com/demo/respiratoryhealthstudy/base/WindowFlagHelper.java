/*
 * Static helpers that read the status and navigation bar heights from the platform's dimension
 * resources, set a view's bottom margin from the navigation bar height through a caller-given
 * setter, and switch the window's keep-screen-on flag.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * System bar sizes and window flags.
 */
public final class WindowFlagHelper {

    /**
     * Sets a margin from the navigation bar height (bottomMargin), for layouts drawn under it.
     */
    public interface MarginSetter {
        /**
         * bottomMargin is in pixels, and 0 when the platform defines no navigation bar height.
         */
        void apply(ViewGroup.MarginLayoutParams params, int bottomMargin);
    }

    private WindowFlagHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // An id of 0 means the platform has no such dimension, and 0 is returned instead of
        // raising a resource lookup error.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static void applyBottomMargin(Activity activity, View view, MarginSetter setter) {
        // The view's parent must give it margin layout params, or this cast fails; reassigning the
        // params after the setter makes the view lay out again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        setter.apply(params, getNavigationBarHeight(activity));
        view.setLayoutParams(params);
    }

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
