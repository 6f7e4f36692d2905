package com.demo.respiratoryhealthstudy.helper.login;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.misanix.common.login.LoginListener;

/**
 * Logs the Parse session in again and reports to onLoginSuccess, or to onReLogin when that fails
 * and the user has to log in.
 */
public abstract class LoginHelper implements LoginListener {
    private final BaseActivity activity;

    public LoginHelper() {
        this(null);
    }

    /**
     * @param activity screen whose loading indicator is hidden when the login fails, or null
     */
    public LoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void login() {
        StateHelper.setParseLoginState(false);
        SessionManager.getInstance().addCallback(this).start();
    }

    public void unregisterListener() {
        SessionManager.getInstance().removeCallback(this);
    }

    @Override
    public void onLoginError(Throwable throwable) {
        onReLogin();
    }

    @Override
    public void onLoginCancel() {
        onReLogin();
    }

    /**
     * Stops listening; overriders add what the failed login means for them.
     */
    public void onReLogin() {
        unregisterListener();
        if (activity != null) {
            activity.runOnUiThread(activity::dismissLoading);
        }
    }
}
