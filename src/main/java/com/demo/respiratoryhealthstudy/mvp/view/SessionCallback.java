package com.demo.respiratoryhealthstudy.mvp.view;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * Replies to the push token calls of PushTokenApi.
 */
public interface SessionCallback extends BaseView, SessionInvalidListener {
    /**
     * The account has logged in on another phone since.
     */
    void onLoginOut();

    /**
     * The server has the token: saved, or still the account's current one.
     */
    void onSaveTokenSuccess();
}
