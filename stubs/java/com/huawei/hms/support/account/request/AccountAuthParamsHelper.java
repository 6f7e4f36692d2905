package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

/** Stand-in for the account sign-in request builder (not served): the stand-in account answers every request alike. */
public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
