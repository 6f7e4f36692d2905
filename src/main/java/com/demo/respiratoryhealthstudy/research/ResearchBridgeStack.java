/*
 * Configures the research SDK stack for one project. It first sets up the bridge manager with HTTP
 * timeouts, an environment chosen by the release flag, the base URL and the project code. It then
 * sets up the sensor SDK, and finally ResearchManager2 with the same project code. Each manager is
 * initialized before its getInstance call adds the project.
 */
package com.demo.respiratoryhealthstudy.research;

import android.content.Context;

import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.SensorConfig;

import java.util.concurrent.TimeUnit;

public class ResearchBridgeStack extends HiResearchBridgeStack {

    public ResearchBridgeStack(Context mAppContext, String projectCode) {
        super();
        BridgeManager2.init(mAppContext);
        // Three timeout values of 30, all measured in seconds.
        HttpClientConfig httpClientConfig = new HttpClientConfig(30L, 30L, 30L, TimeUnit.SECONDS);
        BridgeConfig bridgeConfig = new BridgeConfig(mAppContext);
        //设置环境
        if (URLS.isRelease()) {
            bridgeConfig.setEnv(2);
        } else {
            bridgeConfig.setEnv(1);
        }
        bridgeConfig.setBaseUrl(URLS.HIRESEARCH_SDK_URL);
        bridgeConfig.setProjectCode(projectCode);
        BridgeManager2.getInstance().addStudyProject(httpClientConfig, bridgeConfig);
        // sensor-sdk 配置
        SensorConfig sensorConfig = new SensorConfig(60 * 1000);
        SensorManager.init(mAppContext, sensorConfig);

        // Registering the project here lets the presenters' ensureProject checks find a manager
        // and skip initializing again.
        ResearchManager2.init(mAppContext);
        ResearchConfig researchConfig = new ResearchConfig(projectCode);
        ResearchManager2.getInstance().addStudyProject(researchConfig);
    }
}
