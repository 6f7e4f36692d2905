package com.demo.respiratoryhealthstudy.manager;

import static com.demo.respiratoryhealthstudy.StandInWatch.only;
import static com.demo.respiratoryhealthstudy.StubCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.StandInWatch;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitSyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The periodic sync as HomeFragment runs it: each data type asked for in turn, saved, its raw data kept. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {
    private static final long T = 1_700_000_000_000L;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Recorder recorder = new Recorder();
    private final SyncCommandManager sync = SyncCommandManager.getInstance();
    private final long received = System.currentTimeMillis();

    @Before
    public void listen() {
        StandInWatch.reset("hc-sync", folder.getRoot());
        HiWearKitSyncManager.getInstance().registerSyncListener(recorder);
    }

    @After
    public void forget() {
        HiWearKitSyncManager.getInstance().removeListener(recorder);
        StandInWatch.forget();
    }

    @Test
    public void smartWatchNightIsStoredWithItsRawData() throws Exception {
        StandInWatch.fill("wear/smart");
        assertTrue(WatchHelper.getInstance().isSmartWatch(StandInWatch.currentWatch()));

        SaveDBUtils.saveRespRateDataDB(step(sync::syncRespRate, 600001, "RESPIRATORY"), true);
        SaveDBUtils.saveRriDataBeanDB(step(sync::syncRri, 700001, "RRI"), true);
        SaveDBUtils.saveSpo2DataDB(step(sync::syncSpo2, 800001, "SPO2"), true);
        SaveDBUtils.saveTempBeanDB(step(sync::syncTemperature, 1100001, "TEMPERA"), true);
        SaveDBUtils.saveSleepData(step(sync::syncSleep, 1200001, "SLEEP"));
        SaveDBUtils.saveResultFromSmartMeter(step(sync::syncInitiativeResult, 2000001, null));
        SaveDBUtils.saveCycleResults(step(sync::syncCycleResult, 2100001, null));
        SaveDBUtils.saveFeathers(step(sync::syncCycleFeature, 2200001, null));

        DaoSession db = DBManager.getmDaoSession();
        List<RespRateData> rates = db.getRespRateDataDao().queryBuilder().orderAsc(RespRateDataDao.Properties.StartTimeStamp).list();
        assertEquals(2, rates.size());
        assertEquals(Arrays.asList(15.5f, 16f, 17f), rates.get(0).getRespRateDataArr());
        assertEquals(Arrays.asList(90, 90, 0), rates.get(0).getConfidenceArr());
        assertEquals("hc-sync", rates.get(1).getHealthCode());
        assertEquals(Arrays.asList(800, 820, 790), only(db.getRriDataBeanDao()).getRriDataArr());
        assertEquals(Arrays.asList(97, 96), only(db.getSpo2DataBeanDao()).getSpo2DataArr());
        TempDataBean temperature = only(db.getTempDataBeanDao());
        assertEquals(Arrays.asList(365, 330, 250, 90, T), Arrays.asList(temperature.getBodyTemperature(),
                temperature.getSkinTemperature(), temperature.getAmbientTemperature(), temperature.getConfidence(),
                temperature.getStartTimeStamp()));
        SleepData sleep = only(db.getSleepDataDao());
        assertEquals(1_700_020_000_000L, sleep.getEndTime());
        InitiativeTestResult active = only(db.getInitiativeTestResultDao());
        assertTrue(active.getIsActiveData() && active.getIsSmartWatches());
        assertEquals(2, active.getShowRespRiskLevel());
        assertEquals(1_700_000_990_000L, (long) active.getMeasureTimestamp().get(0));
        AlgorithmResult cycle = only(db.getAlgorithmResultDao());
        assertEquals(0.2f, cycle.getPhysicInfectProb(), 1e-6);
        assertEquals(Arrays.asList(803f, 12f), only(db.getAlgorithmFeatureDao()).getRriFeatureArr().get(0).getRriFeatureArr());
        File raw = new File(RuntimeEnvironment.getApplication().getFilesDir(), "originData/" + received);
        assertTrue(new String(Files.readAllBytes(new File(raw, "RESPIRATORY.json").toPath()), StandardCharsets.UTF_8).contains("15.5"));
        assertEquals(5, raw.list().length);
    }

    @Test
    public void sportWatchPagesAreStoredMinuteByMinute() throws Exception {
        System.setProperty("wear.name", StandInWatch.SPORT);
        System.setProperty("wear.version", "");
        page(600001, 1, point(T, T, 16, 1), point(T + 20_000, T + 20_000, 17, 1), point(T + 70_000, T + 70_000, 20, 1));
        page(600001, 2, point(T + 90_000, T + 90_000, 21, 0));
        page(700001, 1, point(T, T, 800, 1), point(T + 30_000, T + 30_000, 810, 1));
        page(800001, 1, point(T, T, 97, 1));
        page(900001, 1, point(T, T, 365, 90), point(T + 30_000, T + 30_000, 367, 90));
        page(1000001, 1, point(T, T, 330, 90));
        page(1100001, 1, point(T, T, 250, 80));
        page(1200001, 1, point(T - 3_600_000, T + 3_600_000, 1, 0));
        assertFalse(WatchHelper.getInstance().isSmartWatch(StandInWatch.currentWatch()));

        SaveDBUtils.saveRespRateDataDB(step(sync::syncRespRate, 600001, "RESPIRATORY"), false);
        SaveDBUtils.saveRriDataBeanDB(step(sync::syncRri, 700001, "RRI"), false);
        SaveDBUtils.saveSpo2DataDB(step(sync::syncSpo2, 800001, "SPO2"), false);
        SaveDBUtils.saveTempBeanDB(step(sync::syncTemperature, 1100001, "TEMPERA"), false);
        SaveDBUtils.saveSleepData(step(sync::syncSleep, 1200001, "SLEEP"));

        DaoSession db = DBManager.getmDaoSession();
        List<RespRateData> rates = db.getRespRateDataDao().queryBuilder().orderAsc(RespRateDataDao.Properties.StartTimeStamp).list();
        assertEquals(2, rates.size());
        assertEquals(Arrays.asList(16f, 17f), rates.get(0).getRespRateDataArr());
        assertEquals(Arrays.asList(20f, 21f), rates.get(1).getRespRateDataArr());
        assertEquals(Arrays.asList(1, 0), rates.get(1).getConfidenceArr());
        assertEquals(1, rates.get(1).getDataType());
        assertEquals(Arrays.asList(800, 810), only(db.getRriDataBeanDao()).getRriDataArr());
        assertEquals(Arrays.asList(97), only(db.getSpo2DataBeanDao()).getSpo2DataArr());
        TempDataBean temperature = only(db.getTempDataBeanDao());
        assertEquals(Arrays.asList(366, 330, 250, 80, T), Arrays.asList(temperature.getBodyTemperature(),
                temperature.getSkinTemperature(), temperature.getAmbientTemperature(), temperature.getConfidence(),
                temperature.getStartTimeStamp()));
        SleepData sleep = only(db.getSleepDataDao());
        assertEquals(Arrays.asList(T - 3_600_000, T + 3_600_000, 1L), Arrays.asList(sleep.getStartTime(), sleep.getEndTime(),
                (long) sleep.getEndType()));
        assertEquals(5, new File(RuntimeEnvironment.getApplication().getFilesDir(), "originData/" + received).list().length);
    }

    /** Asks for one data type as HomeFragment does and keeps its raw data under kind (if any). */
    @SuppressWarnings("rawtypes")
    private List step(Runnable request, int type, String kind) {
        recorder.type = 0;
        request.run();
        waitFor(() -> recorder.type == type);
        assertEquals(1010, recorder.code);
        if (kind != null) {
            FileUtils.saveFileOriginData(JSON.toJSONString(recorder.list), kind, received);
        }
        return recorder.list;
    }

    /** The k-th page of a sport watch's answer for a type, in its TLV format. */
    private void page(int type, int k, String... points) throws Exception {
        File file = new File(folder.getRoot(), type + "/page" + k);
        file.getParentFile().mkdirs();
        String reply = "01" + tlv("01", "01") + tlv("02", HEXUtils.intToHex(type)) + tlv("83", String.join("", points));
        Files.write(file.toPath(), HEXUtils.hexToBytes(reply));
    }

    /** A point with field 1 and field 2 (value and confidence, or end type and sleep index). */
    private static String point(long start, long end, double field1, double field2) {
        String fields = field(1, field1) + field(2, field2);
        return tlv("84", tlv("05", HEXUtils.int2Uint64Hex(start)) + tlv("06", HEXUtils.int2Uint64Hex(end)) + tlv("87", fields));
    }

    private static String field(int id, double value) {
        return tlv("88", tlv("09", HEXUtils.intToHex(id)) + tlv("0a", HEXUtils.int2Uint64Hex(Double.doubleToLongBits(value))));
    }

    private static String tlv(String tag, String value) {
        return tag + HEXUtils.getTotalLengthHex(value.length() / 2) + value;
    }

    @SuppressWarnings("rawtypes")
    private static class Recorder implements HiWearKitSyncManager.OnHiWearSyncListener<Object> {
        volatile int code;
        volatile int type;
        volatile List list;

        @Override
        public void onHiWearSyncSuccess(int code, int dataType, List<Object> list) {
            this.list = new java.util.ArrayList<>(list);
            this.code = code;
            this.type = dataType;
        }

        @Override
        public void onHiWearSyncFailed(Exception e) {
            throw new AssertionError(e);
        }

        @Override
        public void onProgress(int progress) {
        }
    }
}
