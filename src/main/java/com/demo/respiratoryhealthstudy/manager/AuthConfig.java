package com.demo.respiratoryhealthstudy.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.hms.support.api.entity.auth.Scope;
import com.study.respiratory.R;

import java.util.Collections;
import java.util.List;

/**
 * Account sign-in settings and state: the scopes asked for, whether this run's silent sign-in has
 * been checked and whether login may proceed.
 */
public final class AuthConfig {
    private static final AuthConfig INSTANCE = new AuthConfig();
    private static final String SCOPE_PROFILE = "https://www.huawei.com/auth/account/base.profile";
    private volatile boolean signInChecked;
    private volatile boolean loginEnabled;

    private AuthConfig() {
    }

    public static AuthConfig getInstance() {
        return INSTANCE;
    }

    public List<Scope> getScopeList() {
        return Collections.singletonList(new Scope(SCOPE_PROFILE));
    }

    public void setSignInChecked(boolean signInChecked) {
        this.signInChecked = signInChecked;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    /**
     * Explains the watch permissions before they are asked for. onDismiss runs when the user backs
     * out instead of confirming, or at once when no screen is open.
     */
    public void showPermissionDialog(Activity activity, View.OnClickListener onConfirm,
                                     DialogInterface.OnDismissListener onDismiss) {
        if (activity == null) {
            onDismiss.onDismiss(null);
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_title_kit_permission)
                    .setMessage(R.string.kit_permission_description)
                    .setNegativeButton(R.string.ww_cancel, (d, which) -> d.cancel())
                    .setOnCancelListener(onDismiss::onDismiss)
                    .create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ww_confirm),
                    (d, which) -> onConfirm.onClick(dialog.getButton(which)));
            dialog.show();
        });
    }
}
