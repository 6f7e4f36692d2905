/*
 * Builds a new Retrofit client on each call, adding a trailing slash to the base URL, which
 * Retrofit requires.
 */
package com.huawei.hiresearch.bridge.rest;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Stand-in for the HiResearch SDK's REST client (not served): Retrofit on the configured base URL. */
public class ApiClient {
    private final BridgeConfig bridgeConfig;
    private final HttpClientConfig httpClientConfig;

    public ApiClient(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        this.bridgeConfig = bridgeConfig;
        this.httpClientConfig = httpClientConfig;
    }

    public <T> T getClientWithInterceptors(Class<T> api) {
        String baseUrl = bridgeConfig.getBaseUrl();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(httpClientConfig.newClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    public UserSessionInfoManager getUserSessionInfoProvider() {
        return new UserSessionInfoManager();
    }
}
