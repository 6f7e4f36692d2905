package com.huawei.hiresearch.bridge.model.bridge;

/** Stand-in for the HiResearch SDK's choice (not served): key is the shown text, value the code ("other" for free text). */
public class ChoiceInfo {
    private final String key;
    private final String value;

    public ChoiceInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
