package com.huawei.hms.support.account.request;

/** Stand-in for the account sign-in request (not served); the stand-in account holds every field. */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
