package com.study.wearlink;

import android.content.Context;

import com.misanix.common.utils.Utils;

/**
 * The application as the watch link sees it.
 */
public final class HiWearApp {
    private HiWearApp() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
