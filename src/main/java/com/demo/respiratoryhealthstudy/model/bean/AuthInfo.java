package com.demo.respiratoryhealthstudy.model.bean;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * A finished sign-in: the account it used and the research session it opened.
 */
public class AuthInfo {
    private final AuthAccount account;
    private final UserSessionInfo hiResearchUserSessionInfo;

    public AuthInfo(AuthAccount account, UserSessionInfo hiResearchUserSessionInfo) {
        this.account = account;
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    public UserSessionInfo getHiResearchUserSessionInfo() {
        return hiResearchUserSessionInfo;
    }
}
