/*
 * Keeps three timeouts in one unit; newClient builds a new OkHttpClient from them.
 */
package com.huawei.hiresearch.bridge.config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Stand-in for the HiResearch SDK's HTTP timeouts (not served): connect, read and write. */
public class HttpClientConfig {
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final TimeUnit unit;

    public HttpClientConfig(long connectTimeout, long readTimeout, long writeTimeout, TimeUnit unit) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.unit = unit;
    }

    public OkHttpClient newClient() {
        return new OkHttpClient.Builder().connectTimeout(connectTimeout, unit).readTimeout(readTimeout, unit)
                .writeTimeout(writeTimeout, unit).build();
    }
}
