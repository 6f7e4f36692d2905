/*
 * Exercises the app's local database classes under Robolectric: the singleton DB classes for
 * active measurements, night respiration results, sleep data, raw measurement buffers and
 * algorithm results, plus the watch helper. Before each test, every table the DAO session knows is
 * emptied and a fixed health code is set as the signed-in user, so each test starts from empty
 * tables owned by one user. Asynchronous queries go through await, which blocks until the callback
 * answers and turns a failure into an assertion error. Switching the health code partway through a
 * test shows that row queries and watch lookups only see the current user's data.
 */
package com.demo.respiratoryhealthstudy.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.ActiveDetectionDBHelper;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.huawei.wearengine.device.Device;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * Health code every row is saved under; ids built by buildDataId come out as this code plus
     * "_" and the time, e.g. "hc-test_1000".
     */
    private static final String USER = "hc-test";

    @Before
    public void emptyTablesAndSignIn() {
        DaoSession session = DBManager.getmDaoSession();
        // Clearing every DAO the session lists, rather than a fixed set, keeps rows left by one
        // test out of the next.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
        // The manager is initialised first and then given the test user's code, which the DB
        // classes read as the current user.
        UserInfoManager.getInstance().init();
        UserInfoManager.getInstance().setHealthCode(USER);
    }

    /** Waits for an asynchronous query whose result comes back on the main thread. */
    private static <T> T await(java.util.function.Consumer<IDataCallback<T>> query) throws InterruptedException {
        // A null in the reference means "no answer yet", so a null success is stored as the marker
        // "null" and mapped back to null on return.
        AtomicReference<Object> result = new AtomicReference<>();
        query.accept(new IDataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? "null" : data);
            }

            @Override
            public void onFailure(Throwable e) {
                result.set(e);
            }
        });
        // Blocks until either callback has stored something; without it the method would return
        // before the main-thread result arrives.
        StubCloud.waitFor(() -> result.get() != null);
        Object value = result.get();
        if (value instanceof Throwable) {
            // Wrapping the failure makes a query error fail the test with its cause instead of
            // being returned as data.
            throw new AssertionError((Throwable) value);
        }
        return "null".equals(value) ? null : (T) value;
    }

    /**
     * Builds an active measurement for the test user; time 1000 gives id "hc-test_1000" and
     * measure timestamps [1000, 1001], as the first test asserts.
     */
    private static InitiativeTestResult active(long time, int level, int showLevel) {
        InitiativeTestResult result = new InitiativeTestResult();
        result.setDataUniqueId(result.buildDataId(time));
        result.setHealthCode(USER);
        result.setTimestamp(time);
        result.setRespRiskLevel(level);
        result.setShowRespRiskLevel(showLevel);
        result.setMeasureTimestamp(Arrays.asList(time, time + 1));
        return result;
    }

    @Test
    public void rowsAreSavedAndReadBackByTheirQueries() throws Exception {
        InitiativeTestResultDB.getInstance().save(active(1000L, 3, 3));
        // The callback-only overload returns the current user's latest active result.
        InitiativeTestResult last = await(cb -> InitiativeTestResultDB.getInstance().queryDataByTime(cb));
        assertEquals(USER + "_1000", last.getDataUniqueId());
        assertEquals(Arrays.asList(1000L, 1001L), last.getMeasureTimestamp());

        RespRateResult night = new RespRateResult("n1", USER, 5000L, 4000L, 9000L, 3,
                Collections.singletonList(new ItemResp(12, 18)), 12f, 18f, 15f, 0L, false, false);
        RespRateResultDB.getInstance().saveList(Collections.singletonList(night));
        RespRateResult read = await(cb -> RespRateResultDB.getInstance().queryOneDay(0L, cb));
        // Reading 18 back shows the item list column survives the round trip through its
        // converter.
        assertEquals(18, read.getItemRespList().get(0).getMaxValue());

        SleepDataDB.getInstance().saveList(Collections.singletonList(new SleepData("s1", USER, 1L, 2L, 3, 4, false)));
        // Both upload flags were saved false, so the row counts as not yet uploaded to the
        // research cloud.
        assertEquals(4, SleepDataDB.getInstance().queryNotUploadToHiResearch().get(0).getIndex());

        // the active measurement's raw buffers go to their tables under the current user
        ActiveDetectionDBHelper.saveInput(new RespRespRateBufferBean(2, Arrays.asList(1, 1), Arrays.asList(15f, 16f), 7L),
                null, null, new RespTemperatureBufferBean(365, 330, 250, 1, 8L));
        assertEquals(Arrays.asList(15f, 16f), RespRateDataDB.getInstance().queryNotUploadToHiResearch().get(0).getRespRateDataArr());
        TempDataBean temp = TempDataBeanDB.getInstance().queryNotUploadToHiResearch().get(0);
        assertEquals(365, temp.getBodyTemperature());
        // The temperature row's id comes from the current user and the buffer's time, 8.
        assertEquals(USER + "_8", temp.getDataUniqueId());
    }

    @Test
    public void timeRangesAndTheShownLevels() throws Exception {
        InitiativeTestResultDB db = InitiativeTestResultDB.getInstance();
        // Row 200 has risk level 3 but shown level 101; each other row shows its own risk level.
        db.saveList(Arrays.asList(active(100L, 1, 1), active(200L, 3, 101), active(300L, 3, 3), active(400L, 1, 1)));

        // Both ends are inclusive: 200 to 300 gives rows 200 and 300, oldest first.
        List<InitiativeTestResult> inRange = db.queryDataByTime(200L, 300L);
        assertEquals(2, inRange.size());
        assertEquals(200L, inRange.get(0).getTimestamp());

        List<InitiativeTestResult> newestFirst = await(cb -> db.queryListByTime(100L, 300L, cb));
        assertEquals(300L, newestFirst.get(0).getTimestamp());
        // The first two shown rows are 100 and 300, so row 200, whose shown level differs from its
        // risk level, is not between them.
        List<InitiativeTestResult> shown = await(cb -> db.queryListShowByTime(100L, 300L, cb));
        assertEquals(Arrays.asList(100L, 300L), Arrays.asList(shown.get(0).getTimestamp(), shown.get(1).getTimestamp()));
        // Of rows up to 350, the latest one, 300, is returned, not 400.
        assertEquals(300L, LocalDatabaseTest.<InitiativeTestResult>await(cb -> db.queryDataByTime(0L, 350L, cb)).getTimestamp());

        // another user's rows are not the current user's
        UserInfoManager.getInstance().setHealthCode("someone-else");
        // Same rows, other user: both the range query and the latest-row query find nothing.
        assertTrue(db.queryDataByTime(0L, 1000L).isEmpty());
        assertNull(LocalDatabaseTest.<InitiativeTestResult>await(cb -> db.queryDataByTime(cb)));
    }

    @Test
    public void rowsNotUploadedAreMarkedUploaded() throws Exception {
        // Both upload flags start false, so the row is pending for Parse and the research cloud.
        AlgorithmResult cycle = new AlgorithmResult("c1", USER, 10L, 20L, 0.5f, 1, 1, 0, "1.0.0", "watch", "2.0",
                0.1f, 0.2f, 0.3f, false, false);
        AlgorithmResultDB db = AlgorithmResultDB.getInstance();
        db.saveList(Collections.singletonList(cycle));

        List<AlgorithmResult> pending = await(cb -> db.queryNotUploadToParseData(cb));
        assertEquals(1, pending.size());
        for (AlgorithmResult result : pending) {
            result.setUploadToParse(true);
        }
        // Saving the same entities again updates them in place, which the count of 1 below
        // confirms.
        db.saveList(pending);
        assertTrue(LocalDatabaseTest.<List<AlgorithmResult>>await(cb -> db.queryNotUploadToParseData(cb)).isEmpty());
        // the research cloud flag is apart from the Parse one, and the row was updated, not doubled
        assertEquals(1, db.queryNotUploadToHiResearch().size());
        assertEquals(1, db.getDao().count());
    }

    @Test
    public void pairedWatchesAreKeptPerUserAndModel() {
        WatchHelper helper = WatchHelper.getInstance();
        Device smart = new Device("HUAWEI WATCH 3-A1B", "uuid-1", true);
        Device other = new Device("Some Band-99", "uuid-2", true);
        // The helper accepts the first device's name and rejects the second.
        assertTrue(helper.isMatch(smart));
        assertFalse(helper.isMatch(other));
        assertTrue(helper.isJupiterWatch("HUAWEI WATCH GT 3-123"));

        Watch watch = WatchFactory.getInstance().createWatch(smart);
        // A device counts as new until its watch has been saved.
        assertTrue(helper.isNewWatch(smart));
        helper.saveWatch(watch);
        assertTrue(helper.exist(smart));
        assertFalse(helper.isNewWatch(smart));
        assertEquals(1, helper.getMatchWatch().size());

        // The capacity flag is found and updated by the device uuid.
        helper.updateWatchCapacityState("uuid-1", true);
        assertTrue(helper.getWatch("uuid-1").isCapacityOpen());

        UserInfoManager.getInstance().setHealthCode("someone-else");
        assertFalse(helper.exist(smart));
        // Switching back before deleting makes the deletion run as the user who saved the watch.
        UserInfoManager.getInstance().setHealthCode(USER);
        helper.deleteWatch(watch);
        assertTrue(helper.isEmpty());
    }
}
