/*
 * Forces the user out when the session goes offline, using a full-window dialog activity that
 * offers to exit the app or log in again. startIfNeeded is the entry point. It does nothing when
 * there is no context, when the splash screen is on top, or when ActivityStackManager already
 * flags an offline dialog as showing. Otherwise it sets that flag, logs out, and launches this
 * activity with the message extra. Both buttons clear the flag so that a later offline event can
 * show the dialog again.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class OffLineDialogActivity extends BaseActivity {

    private static final String TAG = OffLineDialogActivity.class.getSimpleName();
    private String message;

    /**
     * The flag is set before startActivity, so a second call that arrives before this activity is
     * created is filtered out by the isOfflineDialogShowing check. Only context is null-checked;
     * the current activity is used only for the splash test.
     */
    public static void startIfNeeded(Context context, String message) {
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (null == context) {
            LogUtils.w(TAG, "当前无界面呈现");
        } else if (activity instanceof SplashActivity) {
            LogUtils.w(TAG, "起始页，不需要处理");
        } else if (ActivityStackManager.isOfflineDialogShowing()) {
            LogUtils.w(TAG, "当前下线弹窗已处理");
        } else {
            LogUtils.i(TAG, "OffLineDialogActivity start");
            ActivityStackManager.setOfflineDialogShowing(true);
            LoginOutUtils.loginOut();
            Intent intent = new Intent(context, OffLineDialogActivity.class);
            intent.putExtra("key_msg", message);
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.tv_dialog_cancel, R.id.tv_dialog_confirm})
    public void onViewClicked(View view) {
        // The flag is reset before branching so that either button releases it.
        ActivityStackManager.setOfflineDialogShowing(false);
        int id = view.getId();
        if (id == com.study.wearlink.R.id.tv_dialog_cancel) {
            // Cancel ends the whole app instead of just closing the dialog.
            ActivityStackManager.getInstance().exitApp();
            return;
        }
        if (id == com.study.wearlink.R.id.tv_dialog_confirm) {
            // Confirm also clears InvalidSessionUtils' showing state and finishes every tracked
            // activity before login starts.
            InvalidSessionUtils.setIsShowing(false);
            ActivityStackManager.getInstance().finishAllActivities();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK makes LoginActivity the only activity in a fresh
            // task, so back cannot return to any screen that was finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_off_line_dialog;
    }

    @Override
    public void initData(Intent intent) {
        // Logs out again when the activity itself is created, in addition to the logout in
        // startIfNeeded.
        LoginOutUtils.loginOut();
        if (null != intent) {
            message = intent.getStringExtra("key_msg");
        }
        // A missing intent, missing extra or empty message falls back to the re-login prompt
        // string.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.base_prompt_re_login);
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * Fills the four texts of the dialog layout, using message as resolved by initData together
     * with fixed title and button labels.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_message)).setText(message);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_title)).setText(com.study.wearlink.R.string.note);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_cancel)).setText(com.study.wearlink.R.string.i_have_know);
        ((TextView) findViewById(com.study.wearlink.R.id.tv_dialog_confirm)).setText(R.string.login_again);
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window is stretched to match the parent in both dimensions after super.onCreate, so
        // the dialog covers the full window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
    }
}
