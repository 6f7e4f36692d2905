package com.misanix.common.contract;

import com.misanix.common.login.LoginListener;

/**
 * A screen that logs in a session and then queries the user's record.
 */
public interface CommonView extends LoginListener {
    void onQueryFail();
}
