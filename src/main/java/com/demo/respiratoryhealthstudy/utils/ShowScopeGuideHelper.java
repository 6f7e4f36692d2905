package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.study.respiratory.R;

/**
 * Before the watch permissions are requested, tells the user what the coming request is for.
 */
public final class ShowScopeGuideHelper {
    private static final ShowScopeGuideHelper INSTANCE = new ShowScopeGuideHelper();

    public interface OnGuideClosedListener {
        /**
         * dialog is the guide the user has just read and closed.
         */
        void onGuideClosed(Dialog dialog);
    }

    private ShowScopeGuideHelper() {
    }

    public static ShowScopeGuideHelper getInstance() {
        return INSTANCE;
    }

    public void showGuideView(Activity activity, OnGuideClosedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_kit_permission)
                .setMessage(R.string.kit_permission_description)
                .setCancelable(false)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.i_have_know),
                (d, which) -> listener.onGuideClosed(dialog));
        dialog.show();
    }
}
