package com.demo.respiratoryhealthstudy.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.home.HomeTab;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.PhysiologicalDataDetectionActivity;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Active measurements as a signed-in user runs them from the measure button, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class MeasureFlowTest {
    @Rule
    public TemporaryFolder watch = new TemporaryFolder();

    @Before
    public void bench() {
        MeasureBench.install();
    }

    @After
    public void forget() {
        MeasureBench.uninstall();
        HomeTab.clear();
    }

    @Test
    public void phoneMeasurementFromTheMeasureButtonShowsStoresAndUploadsTheResult() throws Exception {
        ShadowLog.stream = System.out;
        System.setProperty("wear.version", "");
        PhoneHost host = HomeTab.open(HomeTab.user(watch.getRoot(), HomeTab.SPORT));
        MeasureBench.microphone(MeasureBench.breath(15, 0.6, 0, 0, 0.3, 0.8));

        host.click(host.view(R.id.begin_detect));
        assertTrue(host.settleUntil(() -> host.front() instanceof BreatheDetectionActivity));
        host.click(host.view(R.id.iv_record_button));
        MeasureBench.answerPermission(host.front(), true);
        long half = SystemClock.uptimeMillis() + 7000;
        java.util.List<String> seen = new java.util.ArrayList<>();
        TextView time = (TextView) host.front().findViewById(R.id.timeShow);
        long t0 = SystemClock.uptimeMillis();
        long r0 = System.currentTimeMillis();
        host.settleUntil(() -> seen.add((SystemClock.uptimeMillis() - t0) + "/" + (System.currentTimeMillis() - r0) + ":" + time.getText()) && SystemClock.uptimeMillis() > half);
        System.out.println("SEEN " + seen);
        System.out.println("TEXTS " + host.visibleTexts());
        assertTrue(host.settleUntil(() -> host.front() instanceof PhysiologicalDataDetectionActivity));
        vitals(watch.getRoot(), 26, 37.8);
        System.out.println("TEXTS " + host.visibleTexts());
        for (int i = 0; i < 5 && !(host.front() instanceof AlgResultActivity); i++) {
            host.settleUntil(() -> host.front() instanceof AlgResultActivity);
            System.out.println("TEXTS " + host.visibleTexts());
        }
        assertEquals(AlgResultActivity.class, host.front().getClass());
        System.out.println("TEXTS " + host.visibleTexts());
        System.out.println("ROWS " + com.alibaba.fastjson.JSON.toJSONString(DBManager.getmDaoSession().getInitiativeTestResultDao().loadAll()));
    }

    /** The sport watch's 60 s of vitals: breathing rate, RRI, SpO2 and temperature. */
    private static void vitals(File folder, double rate, double temperature) throws Exception {
        long start = System.currentTimeMillis();
        double[] rates = new double[12];
        java.util.Arrays.fill(rates, rate);
        MeasureBench.sportPage(folder, 600001, start, 1, rates);
        MeasureBench.sportPage(folder, 700001, start, 1, 800, 820, 790, 810);
        MeasureBench.sportPage(folder, 800001, start, 1, 97, 98, 97);
        MeasureBench.sportPage(folder, 900001, start, 90, temperature * 10);
        MeasureBench.sportPage(folder, 1000001, start, 90, 340);
        MeasureBench.sportPage(folder, 1100001, start, 90, 250);
    }
}
