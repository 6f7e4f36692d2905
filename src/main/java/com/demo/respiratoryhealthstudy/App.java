package com.demo.respiratoryhealthstudy;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.demo.respiratoryhealthstudy.manager.ParseLoginManager;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.research.ResearchBridgeStack;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.EventTrackUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.misanix.common.AppConfig;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.announce.bridge.AnnounceBridge;
import com.study.wearlink.HiWearConfig;

/**
 * The application: sets up logging, the research cloud SDKs, the database and the watch link
 * before any screen opens, and tracks whether a screen is in front.
 */
public class App extends Application {
    private static App instance;
    private ActivityLifecycleTracker tracker;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.init(this);
        Utils.init(this);
        tracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(tracker);
        DialogManager.setProvider(this::isForeground);
        new ResearchBridgeStack(this, URLS.PROJECT_CODE);
        BridgeConfig bridgeConfig = new BridgeConfig(this);
        bridgeConfig.setEnv(URLS.isRelease() ? 2 : 1);
        bridgeConfig.setBaseUrl(URLS.HIRESEARCH_SDK_URL);
        bridgeConfig.setProjectCode(URLS.PROJECT_CODE);
        AnnounceBridge.getInstance().init(bridgeConfig);
        UserInfoManager.getInstance().init();
        // Parse is set up, and the research session loaded, before any screen reads the Parse user
        ParseLoginManager.getInstance().loadSession();
        DBManager.init(this);
        HiWearConfig.setIntelligentParam(AppConfig.DEV_NAME_SMART, AppConfig.DEV_SYNC_NAME,
                AppConfig.IS_DEVICE_RELEASE_SIGN ? AppConfig.DEV_CERT_INF_SMART : AppConfig.DEV_CERT_INF_SMART_beta);
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // already set up in this process: a host that creates the application more than once
            LogUtils.i("App", "WorkManager: " + e.getMessage());
        }
        if (ProductImproveSettings.isJoinProductImprove()) {
            new EventTrackUtil(this);
        }
    }

    public boolean isForeground() {
        return tracker.isForeground();
    }

    /**
     * True when every active measurement result has reached the research cloud.
     */
    public boolean isDataSynced() {
        return InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch().isEmpty();
    }
}
