/*
 * Holds five session values, set once by the constructor and then only read through the getters.
 */
package com.huawei.hiresearch.bridge.model.authentication;

/** Stand-in for the HiResearch SDK's session (not served); issued by StandInCloud. expireAt is epoch ms. */
public class UserSessionInfo {
    private final String healthCode;
    private final String sessionToken;
    private final String reauthToken;
    private final long expireAt;
    /** yyyy-MM-dd HH:mm:ss */
    private final String joinTime;

    public UserSessionInfo(String healthCode, String sessionToken, String reauthToken, long expireAt, String joinTime) {
        this.healthCode = healthCode;
        this.sessionToken = sessionToken;
        this.reauthToken = reauthToken;
        this.expireAt = expireAt;
        this.joinTime = joinTime;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getJoinTime() {
        return joinTime;
    }
}
