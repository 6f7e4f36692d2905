package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

/**
 * Stand-in for the account sign-in service (not served). The account comes from the system
 * properties hms.account.openid, hms.account.unionid, hms.account.name and hms.account.avatar;
 * hms.account.status (sign-in screen) and hms.account.silent.status (silent sign-in) set a failure
 * status such as 2012 (cancelled) or 2002 (authorisation needed); 0, the default, signs in.
 */
public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return signIn("hms.account.status");
    }

    /** Signs in the account of the settings, or fails with the status the given setting names. */
    public static Task<AuthAccount> signIn(String statusSetting) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        int status = Integer.getInteger(statusSetting, 0);
        if (status != 0) {
            source.setException(new ApiException(status, status == 2012 ? "sign-in cancelled"
                    : status == 2002 ? "authorisation needed" : "sign-in failed"));
        } else {
            // Tokens are fresh for each sign-in, as a sign-in service issues them.
            source.setResult(new AuthAccount(System.getProperty("hms.account.openid", "local-openid"),
                    System.getProperty("hms.account.unionid", "local-unionid"),
                    System.getProperty("hms.account.name", "Local User"),
                    System.getProperty("hms.account.avatar", ""),
                    UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        }
        return source.getTask();
    }
}
