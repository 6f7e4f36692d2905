package com.misanix.common.login;

/**
 * Outcome of a session login.
 */
public interface LoginListener {
    void onLoginSuccess();

    void onLoginError(Throwable throwable);

    void onLoginCancel();
}
