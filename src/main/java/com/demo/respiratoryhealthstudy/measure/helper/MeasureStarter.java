package com.demo.respiratoryhealthstudy.measure.helper;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.study.wearlink.HiWearConfig;

/**
 * Begins an active measurement with a watch: the breath recording comes first.
 */
public final class MeasureStarter {
    private MeasureStarter() {
    }

    public static void start(Activity activity, Watch watch) {
        Intent intent = new Intent(activity, BreatheDetectionActivity.class);
        MeasureParams.boxing(intent, new MeasureParams(watch.getDevice().getName(), HiWearConfig.softWareVersion,
                WatchHelper.getInstance().isSmartWatch(watch)));
        activity.startActivity(intent);
    }

    /** Stops a watch sync under way on the home tab first, since the measurement talks to the same watch. */
    public static void startMeasure(Activity activity, HomeFragment homeFragment, Watch watch) {
        activity.runOnUiThread(() -> {
            if (HomeFragment.refreshing) {
                homeFragment.stopRefresh();
            }
            start(activity, watch);
        });
    }
}
