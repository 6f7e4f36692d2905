package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.main.activity.OffLineDialogActivity;

import java.util.Collection;
import java.util.Collections;

/**
 * Handles a research session that can no longer be used: the user is logged out and asked to log
 * in again.
 */
public final class InvalidSessionUtils {
    /**
     * Research cloud codes of a missing, expired or replaced session.
     */
    public static final Collection<String> errCodeList = Collections.singletonList("401");
    private static volatile boolean isShowing;

    private InvalidSessionUtils() {
    }

    /**
     * Cleared when the user answers the re-login prompt, so a later invalid session prompts again.
     */
    public static void setIsShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * Opens the re-login prompt over activity, once until it is answered.
     */
    public static void onInvalidSession(Activity activity) {
        if (isShowing) {
            return;
        }
        isShowing = true;
        OffLineDialogActivity.startIfNeeded(activity, null);
    }

    /**
     * Returns false, after handling it, when code means the session is invalid; true otherwise.
     */
    public static boolean checkSessionStatus(Activity activity, String code) {
        if (errCodeList.contains(code)) {
            onInvalidSession(activity);
            return false;
        }
        return true;
    }
}
