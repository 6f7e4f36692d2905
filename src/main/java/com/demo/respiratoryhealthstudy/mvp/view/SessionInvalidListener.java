package com.demo.respiratoryhealthstudy.mvp.view;

/**
 * Told when the server no longer accepts the session.
 */
public interface SessionInvalidListener {
    void onSessionInValid();
}
