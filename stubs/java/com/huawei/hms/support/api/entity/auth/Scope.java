package com.huawei.hms.support.api.entity.auth;

/** Stand-in for an account sign-in scope (not served): the URI of the asked permission. */
public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
