/*
 * Holds one ApiClient built at construction; each provider getter returns a new provider on every
 * call.
 */
package com.huawei.hiresearch.bridge;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClient;

/** Stand-in for the HiResearch SDK's per-project bridge (not served): hands out the providers. */
public class BridgeManager {
    private final ApiClient apiClient;

    BridgeManager(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        apiClient = new ApiClient(bridgeConfig, httpClientConfig);
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return new AuthenticationProvider();
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return new StudyProjectProvider();
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return new BridgeDataProvider();
    }

    public CommonProvider getCommonProvider() {
        return new CommonProvider();
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
