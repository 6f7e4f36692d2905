/*
 * Holds one lazily created instance that turns AnnounceApi into a working client and forwards
 * notice and status requests to it. init must run before getNotice or getStatus, since until then
 * api is null; calling init again replaces the client.
 */
package com.study.announce.bridge;

import io.reactivex.Observable;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.ApiClient;

import java.util.concurrent.TimeUnit;

public class AnnounceBridge {
    private AnnounceApi api;

    private AnnounceBridge() {
    }

    public static AnnounceBridge getInstance() {
        return InstanceHolder.instance;
    }

    public Observable<NoticeBeanResp> getNotice(String sessionId, String projectCode) {
        return api.getNotice(sessionId, projectCode);
    }

    public Observable<StatusBeanResp> getStatus(String sessionId, String projectCode) {
        return api.getStatus(sessionId, projectCode);
    }

    public void init(BridgeConfig config) {
        // All three timeouts are 6000 ms, that is 6 seconds.
        HttpClientConfig httpClientConfig =
                new HttpClientConfig(6000L, 6000L,
                        6000L, TimeUnit.MILLISECONDS);
        ApiClient client = new ApiClient(config, httpClientConfig);
        api = client.getClientWithInterceptors(AnnounceApi.class);
    }

    private static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, on the first getInstance call; class
         * initialisation runs once even with concurrent callers.
         */
        private static final AnnounceBridge instance = new AnnounceBridge();
    }
}
