/*
 * Runs AlgorithmWorker and SleepDataWorker through WorkManager over one night of data saved with
 * SaveDBUtils, then reads what they stored through DBManager's DaoSession. The test instance is
 * registered on the default EventBus before each test, so the List<AlgorithmResult> posted after a
 * result is stored lands in a volatile field that the test thread polls with waitFor.
 * StandInWatch.reset prepares the watch on a temporary folder before each test, and forget
 * unregisters and undoes it afterwards.
 */
package com.demo.respiratoryhealthstudy.main.service;

import static com.demo.respiratoryhealthstudy.StandInWatch.only;
import static com.demo.respiratoryhealthstudy.StubCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The periodic algorithm over a sport watch's synced night, queued as HomeFragment queues it. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmWorkerTest {
    /**
     * One minute in milliseconds (60,000), used to place every sample relative to the sleep start.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Written by whichever thread posts the event and polled by the test thread; volatile makes
     * the write visible to that poll.
     */
    private volatile List<AlgorithmResult> posted;

    @Before
    public void sportWatchUser() {
        StandInWatch.reset("hc-periodic", folder.getRoot());
        // The flag is static, so it is set before every test instead of relying on a value left by
        // another.
        HiWearConfig.isIntelligent = false;
        // Without registering, algResult never hears the post; forget has to unregister, or the
        // EventBus would keep this finished test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void forget() {
        EventBus.getDefault().unregister(this);
        StandInWatch.forget();
    }

    /** What HomeFragment hears when a result is stored. */
    @Subscribe
    public void algResult(List<AlgorithmResult> results) {
        posted = results;
    }

    @Test
    public void syncedNightGivesAResultAndTheNightsBreathingRate() {
        // The day start that TimeUtils gives for the fixed instant, plus 23 × 60 + 30 = 1,410
        // minutes, which is 23:30 of that day.
        long sleep = TimeUtils.getDailyStartTime(1_700_000_000_000L) + 23 * 60 * MINUTE + 30 * MINUTE;
        // Three breathing-rate entries at +10, +40 and +100 minutes. The averages asserted later
        // fit 14, 16, 18 and 15 only: (14+16+18+15)/4 = 15.75, leaving out the 20 that pairs with
        // a 0.
        SaveDBUtils.saveRespRateDataDB(Arrays.asList(new RespRateBean(2, "[14,16]", "[1,1]", sleep + 10 * MINUTE, 1),
                new RespRateBean(2, "[18,20]", "[1,0]", sleep + 40 * MINUTE, 1),
                new RespRateBean(1, "[15]", "[1]", sleep + 100 * MINUTE, 1)), false);
        SaveDBUtils.saveSpo2DataDB(Arrays.asList(new Spo2DataBean(1, "[97]", "[1]", sleep + 10 * MINUTE, 1)), false);
        // One sleep span from the sleep start to +160 minutes; the night's start and end read back
        // later are exactly these bounds.
        SaveDBUtils.saveSleepData(Arrays.asList(new SleepStateBean(sleep, sleep + 160 * MINUTE, 1, 0, 1)));

        // A start query time of 0 lies before every saved timestamp.
        assertEquals(WorkInfo.State.SUCCEEDED, run(AlgorithmWorker.class, new Data.Builder().putLong("startQueryTime", 0L)));
        DaoSession db = DBManager.getmDaoSession();
        AlgorithmResult result = only(db.getAlgorithmResultDao());
        assertEquals(sleep + 10 * MINUTE, result.getStartTimestamp());
        // The result runs from the first sample (+10) to one minute past the last sample (+100
        // gives +101), not over the sleep bounds.
        assertEquals(sleep + 101 * MINUTE, result.getEndTimestamp());
        assertEquals(result.getDataUniqueId(), only(db.getAlgorithmFeatureDao()).getDataUniqueId());
        // The event can arrive after the work is reported finished, so the field is polled rather
        // than checked at once.
        waitFor(() -> posted != null);
        assertEquals(result.getDataUniqueId(), posted.get(0).getDataUniqueId());

        // Querying from just after the stored result's end finds nothing new, so the result count
        // stays at one and no duplicate is stored.
        run(AlgorithmWorker.class, new Data.Builder().putLong("startQueryTime", result.getEndTimestamp() + 1));
        assertEquals(1, db.getAlgorithmResultDao().count());

        // SleepDataWorker takes its start in whole seconds, hence the division by 1000 and the int
        // cast.
        run(SleepDataWorker.class, new Data.Builder().putInt("startTime", (int) (result.getStartTimestamp() / 1000)));
        RespRateResult night = only(db.getRespRateResultDao());
        assertEquals(Arrays.asList(sleep, sleep + 160 * MINUTE), Arrays.asList(night.getSleepStartTime(), night.getSleepEndTime()));
        assertEquals(Arrays.asList(14f, 18f, 15.75f), Arrays.asList(night.getMinResp(), night.getMaxResp(), night.getAveResp()));
        // Four items over the 160-minute night; item 1 peaks at 18 and the last item holds
        // nothing.
        assertEquals(4, night.getItemRespList().size());
        assertEquals(18, night.getItemRespList().get(1).getMaxValue());
        assertNull(night.getItemRespList().get(3));
    }

    /** Queues the worker through WorkManager, as HomeFragment does, and waits for it to end. */
    private static WorkInfo.State run(Class<? extends ListenableWorker> worker, Data.Builder input) {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(worker).setInputData(input.build()).build();
        WorkManager manager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.enqueue(work);
        WorkInfo[] info = new WorkInfo[1];
        // getWorkInfoById gives a future and get() blocks until it resolves; any failure becomes
        // an AssertionError carrying the cause. The one-element array lets the lambda hand the
        // info out.
        waitFor(() -> {
            try {
                info[0] = manager.getWorkInfoById(work.getId()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // A finished state is SUCCEEDED, FAILED or CANCELLED, so the caller receives the final
            // outcome rather than a running state.
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0].getState();
    }
}
