package com.huawei.hiresearch.bridge.config;

import android.content.Context;

/** Stand-in for the HiResearch SDK's bridge settings (not served): the base URL and project code. */
public class BridgeConfig {
    private String baseUrl;
    private String projectCode;

    public BridgeConfig(Context context) {
    }

    /** The environment picks the real cloud; the stand-in has one, so the value has no effect. */
    public void setEnv(int env) {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
}
