/*
 * Holds four sign-in values; only openId has a getter.
 */
package com.huawei.hiresearch.bridge.model.authentication;

/** Stand-in for the HiResearch SDK's account sign-in request (not served). */
public class HWSignIn {
    private final String projectCode;
    private final String openId;
    private final String accessToken;
    private final String authCode;

    public HWSignIn(String projectCode, String openId, String accessToken, String authCode) {
        this.projectCode = projectCode;
        this.openId = openId;
        this.accessToken = accessToken;
        this.authCode = authCode;
    }

    public String getOpenId() {
        return openId;
    }
}
