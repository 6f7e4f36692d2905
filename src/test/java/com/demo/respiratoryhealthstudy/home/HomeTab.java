package com.demo.respiratoryhealthstudy.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.huawei.wearengine.HiWear;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * A returning study user with the stand-in watch (settings wear.*) paired, on the Home tab; the
 * watch's data folder (wear.data) is filled by the test.
 */
public final class HomeTab {
    private HomeTab() {
    }

    /** Empties the phone, sets the watch folder and, unless watchName is empty, pairs that watch. */
    public static StudyUser user(File watchData, String watchName) {
        System.setProperty("wear.name", watchName);
        StudyUser user = new StudyUser("Home User");
        StandInWatch.reset(user.healthCode, watchData);
        if (!watchName.isEmpty()) {
            WatchHelper.getInstance().saveWatch(WatchFactory.getInstance().createWatch(
                    HiWear.getDeviceClient(RuntimeEnvironment.getApplication()).getBondedDevices().getResult().get(0)));
        }
        return user;
    }

    /** Opens the app as the user, logged in to Parse, and waits for the sync the start triggers. */
    public static PhoneHost launch(StudyUser user) {
        MessageDispatcher.saveContractVersions(99, 99);
        StubCloud.loginParse();
        PhoneHost host = user.returning("13800000000");
        if (!System.getProperty("wear.name").isEmpty() && !"false".equals(System.getProperty("wear.connected"))) {
            host.settleAtMostUntil(() -> HomeFragment.refreshing); // a sync with the watch's data may be over at once
        }
        host.settleUntil(() -> !HomeFragment.refreshing);
        host.settle();
        return host;
    }

    /** As launch, then declines the newer version the update check offers. */
    public static PhoneHost open(StudyUser user) {
        PhoneHost host = launch(user);
        android.app.DialogFragment update = (android.app.DialogFragment) host.front().getFragmentManager()
                .findFragmentByTag("NewVersionDialog");
        if (update != null) {
            update.dismiss();
            host.settle();
        }
        return host;
    }

    public static HomeFragment home(PhoneHost host) {
        return (HomeFragment) ((MainActivity) host.front()).getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /** The view on screen showing this text. */
    public static View find(PhoneHost host, String text) {
        for (View view : host.visibleViews()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + text + " in " + host.visibleTexts());
    }

    /** Drags the Home tab down as a finger would. */
    public static void pull(PhoneHost host) {
        View refresh = host.view(R.id.refresh);
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int y = 310; y <= 1300; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, 1300, 0));
    }

    /**
     * A night on the smart watch, ending a minute ago (from today's start at the earliest): the
     * breathing rate each half hour ([14 + hour, 16 + hour] per minute), one record of each other
     * type, the period's result, and after it an active measurement; each with the given level.
     */
    public static void night(File dir, int periodLevel, int activeLevel) throws IOException {
        long end = System.currentTimeMillis() - 60_000;
        long start = Math.max(TimeUtils.getDailyStartTime(end) + 60_000, end - 4 * 3_600_000L);
        StringBuilder rates = new StringBuilder();
        for (long t = start; t < end; t += 1_800_000L) {
            int rate = 14 + (int) ((t - start) / 3_600_000L);
            rates.append(rates.length() == 0 ? "[" : ",").append(json("{'respRateDataLen':2,'respRateDataArrStr':"
                    + "'[%d,%d]','confidenceArrStr':'[90,90]','startTimeStamp':%d,'dataType':1}", rate, rate + 2, t));
        }
        StandInWatch.put(dir, 600001, "resp_1.json", rates + "]");
        StandInWatch.put(dir, 700001, "rri_1.json", json("[{'rriDataLen':2,'rriDataArrStr':'[800,820]','sqiResultArrStr':'[1,1]',"
                + "'startTimeStamp':%d,'dataType':1}]", start));
        StandInWatch.put(dir, 800001, "spo2_1.json", json("[{'spo2DataLen':2,'spo2DataArrStr':'[97,98]','spo2SqiArr"
                + "Str':'[1,1]','startTimeStamp':%d,'dataType':1}]", start));
        StandInWatch.put(dir, 900001, "temperature_1.json", json("[{'bodyTemperature':365,'skinTemperature':340,"
                + "'ambientTemperature':250,'confidence':1,'startTimeStamp':%d,'dataType':1}]", start));
        StandInWatch.put(dir, 1200001, "sleep_1.json", json("[{'startTime':%d,'endTime':%d,'endType':1,'index':1,'dataType':1}]", start, end));
        StandInWatch.put(dir, 2100001, "period_result_1.json", json("[{'startTime':%d,'endTime':%d,'respRiskLevel':%d,"
                + "'showRespRiskLevel':%d}]", start, end, periodLevel, periodLevel));
        StandInWatch.put(dir, 2200001, "period_feature_1.json", json("[{'timestamp':%d,'rriFeatureArrStr':'[]','spo2FeatureArrStr':'[]',"
                + "'respRateFeatureArrStr':'[]','tempFeatureArrStr':'[]'}]", start));
        StandInWatch.put(dir, 2000001, "active_result_1.json", json("[{'timestamp':%d,'respRiskLevel':%d,'showRespRiskLevel':%d,"
                + "'respRate':17.5}]", end + 30_000, activeLevel, activeLevel));
    }

    private static String json(String format, Object... args) {
        return String.format(Locale.ROOT, format, args).replace('\'', '"');
    }

    /** Closes the app and forgets the user and the watch's settings. */
    public static void clear() {
        StudyUser.clear();
        StandInWatch.forget();
    }
}
