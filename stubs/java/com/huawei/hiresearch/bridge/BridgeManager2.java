package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the HiResearch SDK's bridge entry (not served): one BridgeManager per project code. */
public final class BridgeManager2 {
    private static BridgeManager2 instance;
    private final Map<String, BridgeManager> projects = new HashMap<>();

    private BridgeManager2() {
    }

    public static synchronized void init(Context context) {
        StandInCloud.init(context);
        if (instance == null) {
            instance = new BridgeManager2();
        }
    }

    /** Null before init. */
    public static synchronized BridgeManager2 getInstance() {
        return instance;
    }

    /** Null before init or for a project that was not added. */
    public static synchronized BridgeManager getInstance(String projectCode) {
        return instance == null ? null : instance.projects.get(projectCode);
    }

    public synchronized void addStudyProject(HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        projects.put(bridgeConfig.getProjectCode(), new BridgeManager(bridgeConfig, httpClientConfig));
    }
}
