package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for the account sign-in client (not served); see AccountAuthManager for its settings. */
public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        return AccountAuthManager.signIn("hms.account.silent.status");
    }

    /** The sign-in screen's request; its result goes to AccountAuthManager.parseAuthResultFromIntent. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.support.account.SIGN_IN");
    }
}
