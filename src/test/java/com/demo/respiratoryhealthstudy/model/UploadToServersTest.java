package com.demo.respiratoryhealthstudy.model;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.callback.UploadCallback;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.parse.ParseUser;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** Results leaving the phone for Parse and the research cloud, and coming back from Parse. */
@RunWith(RobolectricTestRunner.class)
public class UploadToServersTest {
    private static final long T = 1_700_000_000_000L;
    private String healthCode;

    @Before
    public void signInOnAnEmptyPhone() {
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        healthCode = StubCloud.signInToParse().getHealthCode();
    }

    @Test
    public void anActiveResultReachesBothServersAndIsMarked() throws IOException {
        InitiativeTestResult result = active(T);
        InitiativeTestResultDB.getInstance().save(result);
        // as the measurement screen does once the algorithm finished
        ParseHelper.getInstance().uploadInitiativeResult(result);
        ActiveOriginalData.getInstance().setActiveMap(5, result);
        UploadHiResearchManager.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        ActiveOriginalData.getInstance().clearActiveMapData();

        StubCloud.waitFor(() -> allMarked(true));
        assertEquals(17.5, parseRows("INITIATIVE_TEST_RESULT").get(0).getAsJsonObject().get("respRate").getAsDouble(), 0);
        assertTrue(kept("ActiveMeasureResult_v2").contains(result.getDataUniqueId()));
    }

    @Test
    public void eachSyncedTypeReachesBothServersAndIsMarked() throws IOException {
        Gson gson = new Gson();
        SaveDBUtils.saveRespRateDataDB(singletonList(new RespRateBean(1, "[16.5]", "[90]", T, 1)), true);
        SaveDBUtils.saveRriDataBeanDB(singletonList(new RriDataBean(1, "[800]", "[1]", T, 1)), true);
        SaveDBUtils.saveSpo2DataDB(singletonList(new Spo2DataBean(1, "[97]", "[1]", T, 1)), true);
        SaveDBUtils.saveTempBeanDB(singletonList(gson.fromJson("{bodyTemperature:3650,startTemperaTimeStamp:" + T + "}",
                TemperatureBean.class)), true);
        SaveDBUtils.saveSleepData(singletonList(new SleepStateBean(T, T + 60_000, 1, 0, 1)));
        SaveDBUtils.saveResultFromSmartMeter(singletonList(gson.fromJson("{timestamp:" + T + ",respRate:17.5}",
                ActiveResultBean.class)));
        SaveDBUtils.saveCycleResults(singletonList(gson.fromJson("{startTime:" + T + ",endTime:" + (T + 1) + "}",
                AlgorithmResultBean.class)));
        SaveDBUtils.saveFeathers(singletonList(gson.fromJson("{timestamp:" + T + "}", AlgFeatureBean.class)));
        // as the home screen does after a sync
        ParseHelper.getInstance().uploadData(UploadData.getInstance().getPMapData());
        UploadData.getInstance().clearPMapData();
        UploadHiResearchManager.uploadToHiResearch(UploadData.getInstance().getMapData());
        UploadData.getInstance().clearHiMapData();

        StubCloud.waitFor(() -> allMarked(true));
        for (String table : Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT", "ALGORITHM_FEATURE")) {
            assertEquals(table, 1, parseRows(table).size());
        }
        for (String kind : Arrays.asList("ActiveMeasureResult_v2", "CycleMeasureResult_v1", "CycleMeasureFeature_v1",
                "RespRateData_v1", "RriData_v1", "Spo2Data_v1", "TemperatureData_v1", "SleepData_v1")) {
            assertTrue(kind, kept(kind).contains(healthCode + "_" + T));
        }
    }

    @Test
    public void theHistoryNotYetUploadedReachesBothServersAndIsMarked() throws IOException {
        storeEarlierResults();
        InitiativeTestResult sent = active(T - 1);
        sent.setUploadToParse(true);
        sent.setUploadToHiResearch(true);
        InitiativeTestResultDB.getInstance().save(sent);
        // as the main screen does when it opens
        ParseHelper.getInstance().uploadParseHistory();
        UploadHiResearchManager.uploadHistoryToHiResearch();

        StubCloud.waitFor(() -> allMarked(true));
        for (String table : Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT", "RESP_RATE_RESULT", "ALGORITHM_FEATURE")) {
            assertEquals(table, 1, parseRows(table).size());
        }
        for (String kind : Arrays.asList("ActiveMeasureResult_v2", "CycleMeasureResult_v1", "RespRateResult_v1",
                "CycleMeasureFeature_v1")) {
            assertTrue(kind, kept(kind).contains(healthCode + "_" + T));
        }
        assertFalse(kept("ActiveMeasureResult_v2").contains(sent.getDataUniqueId()));
    }

    @Test
    public void earlierResultsOnParseComeDownIntoTheDatabase() {
        List<Object> earlier = storeEarlierResults();
        ParseHelper.getInstance().uploadParseHistory();
        StubCloud.waitFor(() -> allMarked(false));
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        // the sign-in screen's downloads, one after the other
        for (Consumer<UploadCallback> download : Arrays.<Consumer<UploadCallback>>asList(
                ParseSyncTools.getInstance()::syncDownloadActiveResult, ParseSyncTools.getInstance()::syncDownloadCycleResult,
                ParseSyncTools.getInstance()::syncDownloadRespRateResult, AlgorithmFeatureSyncTools.getInstance()::download)) {
            AtomicBoolean done = new AtomicBoolean();
            download.accept(() -> done.set(true));
            StubCloud.waitFor(done::get);
        }

        List<Object> back = rows();
        assertEquals(earlier.size(), back.size());
        for (int i = 0; i < back.size(); i++) {
            JSONObject fields = (JSONObject) JSON.toJSON(earlier.get(i));
            fields.put("uploadToParse", true);
            fields.put("uploadToHiResearch", true);
            assertEquals(fields, JSON.toJSON(back.get(i)));
        }
    }

    @Test
    public void aRefusedParseSessionLogsInAgainAndRetries() {
        String token = ParseUser.getCurrentUser().getSessionToken();
        String session = StubCloud.call("GET", "parse/classes/_Session?where={\"sessionToken\":\"" + token + "\"}", null)
                .getAsJsonArray("results").get(0).getAsJsonObject().get("objectId").getAsString();
        StubCloud.call("DELETE", "parse/classes/_Session/" + session, "");
        InitiativeTestResult result = active(T);
        InitiativeTestResultDB.getInstance().save(result);

        ParseHelper.getInstance().uploadInitiativeResult(result);
        StubCloud.waitFor(() -> InitiativeTestResultDB.getInstance().getDao().loadAll().get(0).getUploadToParse());
        assertEquals(1, parseRows("INITIATIVE_TEST_RESULT").size());
        assertNotEquals(token, ParseUser.getCurrentUser().getSessionToken());
    }

    private InitiativeTestResult active(long time) {
        return new InitiativeTestResult(healthCode + "_" + time, time, healthCode, 1, 1, 2, 36.5f, 17.5f, "1.0", "WATCH",
                "2.0", true, 0.1f, 0.2f, 0.3f, 0.5f, "[1,2]", false, false, Arrays.asList(T - 5, T - 4), true);
    }

    /** One result of each kind of the user's history, none uploaded; the rows in table order. */
    private List<Object> storeEarlierResults() {
        String id = healthCode + "_" + T;
        InitiativeTestResultDB.getInstance().save(active(T));
        DBManager.getmDaoSession().getAlgorithmResultDao().insert(new AlgorithmResult(id, healthCode, T, T + 1, 0.5f, 2, 1,
                3, "1.0", "WATCH", "2.0", 0.1f, 0.2f, 0.3f, false, false));
        DBManager.getmDaoSession().getRespRateResultDao().insert(new RespRateResult(id, healthCode, T, T - 9, T + 9, 4,
                Arrays.asList(new ItemResp(12, 18), new ItemResp(14, 20)), 12f, 20f, 16.5f, T + 10, false, false));
        List<Float> values = Arrays.asList(1.5f, 2.5f);
        DBManager.getmDaoSession().getAlgorithmFeatureDao().insert(new AlgorithmFeature(id, healthCode, T,
                singletonList(new RespRriFeatureBean(2, T, values)), singletonList(new RespSpo2FeatureBean(2, T, values)),
                singletonList(new RespRespRateFeatureBean(2, T, values)),
                singletonList(new RespTemperatureFeatureBean(2, T, values)), false, false));
        return rows();
    }

    private static List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            rows.addAll(dao.loadAll());
        }
        return rows;
    }

    /** Every row is marked uploaded to Parse, and with research true to the research cloud too. */
    private static boolean allMarked(boolean research) {
        for (Object row : rows()) {
            JSONObject fields = (JSONObject) JSON.toJSON(row);
            if (Boolean.FALSE.equals(fields.get("uploadToParse"))
                    || research && Boolean.FALSE.equals(fields.get("uploadToHiResearch"))) {
                return false;
            }
        }
        return true;
    }

    private JsonArray parseRows(String table) {
        return StubCloud.call("GET", "parse/classes/" + table + "?where={\"healthCode\":\"" + healthCode + "\"}", null)
                .getAsJsonArray("results");
    }

    /** What the research cloud stand-in kept of this kind for the user, all files joined. */
    private String kept(String kind) throws IOException {
        StringBuilder text = new StringBuilder();
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "hiresearch-uploads/" + healthCode + "/" + kind).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            text.append(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }
}
