package com.demo.respiratoryhealthstudy.measure.activity;

import static com.demo.respiratoryhealthstudy.StandInWatch.only;
import static com.demo.respiratoryhealthstudy.StandInWatch.waitFor;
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
        long t0=System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: Application app = RuntimeEnvironment.getApplicatio");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: org.robolectric.shadows.ShadowLog.stream = System.");
        StandInWatch.reset("hc-active", folder.newFolder("watch"));
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: StandInWatch.reset('hc-active', folder.newFolder('");
        StandInWatch.fill("wear/smart");
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: StandInWatch.fill('wear/smart');");
        String name = StandInWatch.currentWatch().getDevice().getName();
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: String name = StandInWatch.currentWatch().getDevic");
        BreatheAlgService.AlgBinder cough = BreatheAlgServiceTest.run(BreatheAlgServiceTest.recording(folder.newFile("b.pcm")));
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: BreatheAlgService.AlgBinder cough = BreatheAlgServ");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BreatheAlgService.class), cough);
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: shadowOf(app).setComponentNameAndServiceForBindSer");
        TestScheduler clock = new TestScheduler();
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: TestScheduler clock = new TestScheduler();");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: RxJavaPlugins.setComputationSchedulerHandler(sched");
        Intent intent = new Intent(app, PhysiologicalDataDetectionActivity.class);
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: Intent intent = new Intent(app, PhysiologicalDataD");
        MeasureParams.boxing(intent, new MeasureParams(name, HiWearConfig.softWareVersion, true));
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: MeasureParams.boxing(intent, new MeasureParams(nam");

        screen = Robolectric.buildActivity(PhysiologicalDataDetectionActivity.class, intent).setup();
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: screen = Robolectric.buildActivity(PhysiologicalDa");
        waitFor(() -> true);
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: waitFor(() -> true);");
        clock.advanceTimeBy(70, TimeUnit.SECONDS);
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: clock.advanceTimeBy(70, TimeUnit.SECONDS);");
        try { waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); } finally {
            java.io.File log = new java.io.File(com.demo.respiratoryhealthstudy.measure.helper.ActiveLogWriter.getInstance().getLogDir(), "active_log.txt");
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: java.io.File log = new java.io.File(com.demo.respi");
            System.out.println("DEBUGLOG " + (log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath())) : "none"));
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: System.out.println('DEBUGLOG ' + (log.exists() ? n");
            System.out.println("DEBUG cough type " + com.demo.respiratoryhealthstudy.measure.collect.PhoneMeasurePresenter.getCoughAlgType());
        System.out.println("TIMING "+(System.currentTimeMillis()-t0)+" after: System.out.println('DEBUG cough type ' + com.demo.");
        }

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
