/*
 * Configures the analytics SDK in the constructor and sends events through a shared static
 * instance. The constructor must run before testEvent, which reads that static field. Reports go
 * out on a timer and when the app moves to the background, and the project user profile value is
 * set on the same instance.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.misanix.common.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 分析数据上报工具类
 *
 */
public class EventTrackUtil {
    public static final String PROJECT = "project";

    public static final String PLUGIN_NAME_APP = "Respiratory APP";
    private static final String TAG = EventTrackUtil.class.getSimpleName();

    private static HiAnalyticsInstance hiAnalyticsInstance;
    private final Object lockObj = new Object();
    /**
     * Threshold handed to the scheduled report policy: 5 * 60 = 300.
     */
    private static final long SCHEDULE_TIME_POLICY = 5 * 60;

    public EventTrackUtil(Context context) {
        // 开启日志，方便调试
        HiAnalyticsTools.enableLog();
        // 获取单例实例
        hiAnalyticsInstance = HiAnalytics.getInstance(context.getApplicationContext());
        // App退到后台时立即上报
        ReportPolicy onMoveBackgroundPolicy = ReportPolicy.ON_MOVE_BACKGROUND_POLICY;

        ReportPolicy scheduledTimePolicy = ReportPolicy.ON_SCHEDULED_TIME_POLICY;
        scheduledTimePolicy.setThreshold(SCHEDULE_TIME_POLICY);
        // Both policies go into one set; the scheduled policy carries the threshold set just
        // above.
        Set<ReportPolicy> policys = new HashSet<>();
        policys.add(scheduledTimePolicy);
        policys.add(onMoveBackgroundPolicy);

        hiAnalyticsInstance.setReportPolicies(policys);
        // 设置用户属性
        hiAnalyticsInstance.setUserProfile(PROJECT, PLUGIN_NAME_APP);
    }

    /**
     * 关闭埋点服务
     */
    private void closeDot() {
        LogUtils.i(TAG, "host close dot service");
        hiAnalyticsInstance.setAnalyticsEnabled(false);
        hiAnalyticsInstance.setRestrictionEnabled(true);
    }

    /**
     * 启动上报服务
     */
    private void openDot() {
        LogUtils.i(TAG, "host open dot service");
        hiAnalyticsInstance.setAnalyticsEnabled(true);
        hiAnalyticsInstance.setRestrictionEnabled(false);
    }

    /**
     * Sends a fixed sample event with three string parameters; if no EventTrackUtil has been
     * constructed yet, hiAnalyticsInstance is still null here.
     */
    public static void testEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("exam_difficulty", "high");
        bundle.putString("exam_level", "1-1");
        bundle.putString("exam_time", "20220114-12");
        hiAnalyticsInstance.onEvent("begin_examination", bundle);
    }
}
