package com.demo.respiratoryhealthstudy.measure.activity;

import static com.demo.respiratoryhealthstudy.StandInWatch.only;
import static com.demo.respiratoryhealthstudy.StubCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.measure.model.MeasureParams;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgServiceTest;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.study.wearlink.HiWearConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** An active measurement with a smart watch after the breath recording: synced watch data and cough result fused and stored. */
@RunWith(RobolectricTestRunner.class)
public class PhysiologicalDataDetectionActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<PhysiologicalDataDetectionActivity> screen;

    @After
    public void forget() {
        if (screen != null) {
            screen.destroy();
        }
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandInWatch.forget();
    }

    @Test
    public void watchDataAndCoughGiveAStoredResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInWatch.reset("hc-active", folder.newFolder("watch"));
        StandInWatch.fill("wear/smart");
        String name = StandInWatch.currentWatch().getDevice().getName();
        BreatheAlgService.AlgBinder cough = BreatheAlgServiceTest.run(BreatheAlgServiceTest.recording(folder.newFile("b.pcm")));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BreatheAlgService.class), cough);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Intent intent = new Intent(app, PhysiologicalDataDetectionActivity.class);
        MeasureParams.boxing(intent, new MeasureParams(name, HiWearConfig.softWareVersion, true));

        screen = Robolectric.buildActivity(PhysiologicalDataDetectionActivity.class, intent).setup();
        clock.advanceTimeBy(70, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        InitiativeTestResult result = only(DBManager.getmDaoSession().getInitiativeTestResultDao());
        assertEquals(name, result.getDeviceName());
        assertTrue(result.getIsSmartWatches());
        assertEquals(15.75f, result.getRespRate(), 1e-4);
        assertEquals(36.5f, result.getTemperature(), 1e-4);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AlgResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(result.getShowRespRiskLevel(), shown.getIntExtra("key_level", -1));
    }
}
