package com.demo.respiratoryhealthstudy.manager;

import com.misanix.common.login.LoginListener;

/**
 * Front of the Parse session kept by ParseLoginManager, whose Lifecycle methods are its
 * commands.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener added again is still called once per outcome.
     */
    public SessionManager addCallback(LoginListener listener) {
        ParseLoginManager.getInstance().removeListener(listener);
        ParseLoginManager.getInstance().addListener(listener);
        return this;
    }

    /**
     * Logs in; the outcome reaches the added callbacks.
     */
    public void start() {
        ParseLoginManager.getInstance().login();
    }

    public void removeCallback(LoginListener listener) {
        ParseLoginManager.getInstance().removeListener(listener);
    }

    /**
     * Logs the Parse user out.
     */
    public void clearSession() {
        ParseLoginManager.getInstance().logOut();
    }
}
