package com.misanix.common.lifecycle;

import com.misanix.common.login.LoginListener;

/**
 * Commands of a login session. addListener and removeListener both take a LoginListener.
 */
public interface Lifecycle {
    void reset();
    void refreshSession();
    void addListener(LoginListener listener);
    void logOut();
    void login();
    void removeListener(LoginListener listener);
}
