package com.huawei.hiresearch.bridge.model.consent;

/** Stand-in for the HiResearch SDK's consent (not served), read from stubs/data: type 0 agreement, 1 privacy. */
public class InformedConsent {
    private int type;
    private int version;
    private String url;

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
