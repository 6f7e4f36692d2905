/*
 * Holds six account values that are fixed at construction and only read back; the real AuthAccount
 * also carries more, such as an ID token.
 */
package com.huawei.hms.support.account.result;

/** Stand-in for a signed-in account (not served); AccountAuthManager fills it from settings. */
public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String avatarUriString;
    private final String accessToken;
    private final String authorizationCode;

    public AuthAccount(String openId, String unionId, String displayName, String avatarUriString,
                       String accessToken, String authorizationCode) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
