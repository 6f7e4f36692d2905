package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.misanix.common.utils.Utils;
import com.obrora.extra.dialog.AlertDialogFragment;
import com.study.respiratory.R;

/**
 * Network state, and the dialog telling the user there is none.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAvailable() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    /**
     * Returns true, after showing the no-network dialog, when there is no connection.
     */
    public static boolean checkNetwork(Activity activity) {
        if (isConnected()) {
            return false;
        }
        showDialogFragment(activity);
        return true;
    }

    public static void showDialogFragment(Activity activity) {
        showDialogFragment(activity, null);
    }

    /**
     * The dialog closes only through its button, which also calls onConfirm when given.
     */
    public static void showDialogFragment(Activity activity, View.OnClickListener onConfirm) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        builder.setTitle(R.string.note);
        builder.setMessage(R.string.base_no_network);
        builder.setCancelable(false);
        builder.setPositiveListener(onConfirm);
        builder.build().show(activity.getFragmentManager(), "NoNetworkDialog");
    }
}
