package com.demo.respiratoryhealthstudy.model;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demo.respiratoryhealthstudy.PhoneHost;
import com.demo.respiratoryhealthstudy.StubCloud;
import com.demo.respiratoryhealthstudy.StudyUser;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.huawei.hiresearch.StandInCloud;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history leaving the phone for Parse and the research cloud, and coming back from Parse on a new sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class UploadToServersTest {
    private static final long T = 1_700_000_000_000L;
    private String healthCode;

    @After
    public void forget() {
        System.clearProperty("wear.name");
        StudyUser.clear();
    }

    @Test
    public void theHistoryGoesUpWhenTheMainScreenOpensAndComesBackOnSignIn() throws IOException {
        System.setProperty("wear.name", "");
        StudyUser user = new StudyUser("Qian Yu");
        healthCode = user.healthCode;
        List<Object> earlier = storeEarlierResults();
        StubCloud.loginParse();
        user.returning("13800000009");

        StubCloud.waitFor(() -> allMarked());
        for (String table : Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT", "RESP_RATE_RESULT", "ALGORITHM_FEATURE")) {
            assertEquals(table, 1, StubCloud.parseRows(healthCode, table));
        }
        for (String kind : Arrays.asList("ActiveMeasureResult_v2", "CycleMeasureResult_v1", "RespRateResult_v1",
                "CycleMeasureFeature_v1")) {
            assertTrue(kind, StandInCloud.kept(healthCode, kind).toString().contains(healthCode + "_" + T));
        }

        PhoneHost.closeLast(); // the same account on a new phone: nothing stored there
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode("");
        PhoneHost host = StudyUser.atSignIn();
        StudyUser.signIn(host);
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        List<Object> back = rows();
        assertEquals(earlier.size(), back.size());
        for (int i = 0; i < back.size(); i++) {
            JSONObject fields = (JSONObject) JSON.toJSON(earlier.get(i));
            fields.put("uploadToParse", true);
            fields.put("uploadToHiResearch", true);
            assertEquals(fields, JSON.toJSON(back.get(i)));
        }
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

    /** The rows of the four kinds of results, in table order. */
    private static List<Object> rows() {
        DaoSession db = DBManager.getmDaoSession();
        List<Object> rows = new ArrayList<>();
        for (AbstractDao<?, ?> dao : Arrays.asList(db.getInitiativeTestResultDao(), db.getAlgorithmResultDao(),
                db.getRespRateResultDao(), db.getAlgorithmFeatureDao())) {
            rows.addAll(dao.loadAll());
        }
        return rows;
    }

    /** Every row is marked uploaded to Parse and to the research cloud. */
    private static boolean allMarked() {
        for (Object row : rows()) {
            JSONObject fields = (JSONObject) JSON.toJSON(row);
            if (Boolean.FALSE.equals(fields.get("uploadToParse"))
                    || Boolean.FALSE.equals(fields.get("uploadToHiResearch"))) {
                return false;
            }
        }
        return true;
    }
}
