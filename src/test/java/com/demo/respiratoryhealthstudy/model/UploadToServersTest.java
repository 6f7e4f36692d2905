/*
 * Drives a returning user's sign-in with one stored result in each of four history tables and
 * checks where those rows end up. Two tests put a local HTTP proxy, set up by parseBetween, in
 * front of the stub Parse server. Its rule refuses chosen row-creating requests with a Parse error
 * code and forwards the rest; forget puts the old server URL back and stops the proxy. One test
 * shows that a refused history is tried three times and left unmarked, and another that histories
 * refused together all get through after the app signs in again. The third sends the history to
 * both clouds, wipes the local database and signs in again to get identical rows back from Parse.
 */
package com.demo.respiratoryhealthstudy.model;

import static java.util.Collections.singletonList;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The history leaving the phone for Parse and the research cloud, and coming back from Parse on a new sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneHost.PHONE)
public class UploadToServersTest {
    /**
     * A fixed time in milliseconds: the time of each stored row, and the suffix of its id
     * healthCode_T.
     */
    private static final long T = 1_700_000_000_000L;
    /**
     * The three tables whose row-creating requests the proxy may refuse; ALGORITHM_FEATURE is left
     * out, so its requests are always forwarded.
     */
    private static final List<String> RETRIED = Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT", "RESP_RATE_RESULT");
    private String healthCode;
    private HttpServer between;
    /**
     * The stub's Parse server URL from before the proxy replaced it, put back in forget.
     */
    private Object parse;

    @After
    public void forget() throws Exception {
        System.clearProperty("wear.name");
        // JUnit makes a new instance per test, so between is null unless parseBetween ran, and
        // only then is there a URL and a proxy to restore.
        if (between != null) {
            StubCloud.parseServer().set(null, parse);
            between.stop(0);
        }
        StudyUser.clear();
    }

    @Test
    public void aHistoryTheServerKeepsRefusingIsTriedThreeTimesAndKept() throws Exception {
        Map<String, Integer> tries = new ConcurrentHashMap<>();
        // Counts every creating request per retried table and refuses each one with 142; any other
        // request is forwarded.
        parseBetween(request -> {
            String table = retried(request);
            if (table == null) {
                return 0;
            }
            tries.merge(table, 1, Integer::sum);
            return 142;
        });
        StudyUser user = new StudyUser("Shen Bo");
        healthCode = user.healthCode;
        storeEarlierResults();
        StubCloud.loginParse();
        PhoneHost host = user.returning("13800000010");

        // First waits for three tries at all three tables, then settles the host, stopping early
        // if any table passes three tries.
        StubCloud.waitFor(() -> tries.size() == 3 && tries.values().stream().allMatch(n -> n >= 3));
        host.settleAtMostUntil(() -> tries.values().stream().anyMatch(n -> n > 3));
        for (String table : RETRIED) {
            assertEquals(table, 3, (int) tries.get(table));
        }
        // At least one row is still not marked uploaded.
        assertFalse(allMarked());
    }

    @Test
    public void historiesThatAllLostTheParseSessionAreAllSentAfterTheLogin() throws Exception {
        // Counted down once per retried table, so waiting ends only when all three first requests
        // have arrived.
        CountDownLatch lost = new CountDownLatch(RETRIED.size());
        Set<String> refused = ConcurrentHashMap.newKeySet();
        parseBetween(request -> {
            String table = retried(request);
            // Only the first creating request per table is refused; refused.add returns false for
            // a repeat, which is forwarded.
            if (table == null || !refused.add(table)) {
                return 0;
            }
            lost.countDown(); // all three answered together, before the login that follows
            try {
                // The cached pool gives each request its own thread, so the three can wait
                // together; the timeout keeps a missing request from blocking a thread forever.
                lost.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return 209;
        });
        StudyUser user = new StudyUser("Fan Yi");
        healthCode = user.healthCode;
        storeEarlierResults();
        StubCloud.loginParse();
        user.returning("13800000011");

        StubCloud.waitFor(() -> refused.size() == 3);
        // Exactly one Parse row per table: after the refusal each row is added once, not
        // duplicated.
        StubCloud.waitFor(() -> RETRIED.stream().allMatch(table -> StubCloud.parseRows(healthCode, table) == 1));
    }

    @Test
    public void theHistoryGoesUpWhenTheMainScreenOpensAndComesBackOnSignIn() throws IOException {
        System.setProperty("wear.name", "");
        StudyUser user = new StudyUser("Qian Yu");
        healthCode = user.healthCode;
        List<Object> earlier = storeEarlierResults();
        StubCloud.loginParse();
        user.returning("13800000009");

        // Waits until every local row is marked uploaded to both clouds before the clouds
        // themselves are checked.
        StubCloud.waitFor(() -> allMarked());
        for (String table : Arrays.asList("INITIATIVE_TEST_RESULT", "ALGORITHM_RESULT", "RESP_RATE_RESULT", "ALGORITHM_FEATURE")) {
            assertEquals(table, 1, StubCloud.parseRows(healthCode, table));
        }
        for (String kind : Arrays.asList("ActiveMeasureResult_v2", "CycleMeasureResult_v1", "RespRateResult_v1",
                "CycleMeasureFeature_v1")) {
            // Each research-cloud kind holds a record with the shared id healthCode_T.
            assertTrue(kind, StandInCloud.kept(healthCode, kind).toString().contains(healthCode + "_" + T));
        }

        PhoneHost.closeLast(); // the same account on a new phone: nothing stored there
        // Every table is emptied and the health code reset, so any row read back afterwards came
        // from Parse.
        for (AbstractDao<?, ?> dao : DBManager.getmDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserInfoManager.getInstance().setHealthCode("");
        PhoneHost host = StudyUser.atSignIn();
        StudyUser.signIn(host);
        assertTrue(host.settleUntil(() -> host.front() instanceof MainActivity));
        // Compared by index: rows() lists the tables in a fixed order with one row each, matching
        // the list saved before upload.
        List<Object> back = rows();
        assertEquals(earlier.size(), back.size());
        for (int i = 0; i < back.size(); i++) {
            JSONObject fields = (JSONObject) JSON.toJSON(earlier.get(i));
            // The only differences allowed are the two upload flags, now true.
            fields.put("uploadToParse", true);
            fields.put("uploadToHiResearch", true);
            assertEquals(fields, JSON.toJSON(back.get(i)));
        }
    }

    /**
     * The id has the form healthCode_time, the same form the other tables use with T.
     */
    private InitiativeTestResult active(long time) {
        return new InitiativeTestResult(healthCode + "_" + time, time, healthCode, 1, 1, 2, 36.5f, 17.5f, "1.0", "WATCH",
                "2.0", true, 0.1f, 0.2f, 0.3f, 0.5f, "[1,2]", false, false, Arrays.asList(T - 5, T - 4), true);
    }

    /** One result of each kind of the user's history, none uploaded; the rows in table order. */
    private List<Object> storeEarlierResults() {
        // Every row uses this id, which the research-cloud check later searches for.
        String id = healthCode + "_" + T;
        // The active result goes through its DB helper; the other three are inserted directly
        // through their DAOs.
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
        // Read back after insertion, so the snapshot holds what the DAOs stored rather than the
        // objects built here.
        return rows();
    }

    /** The rows of the four kinds of results, in table order. */
    private static List<Object> rows() {
        DaoSession db = DBManager.getmDaoSession();
        List<Object> rows = new ArrayList<>();
        // Fixed table order, which both the comparison after sign-in and storeEarlierResults rely
        // on.
        for (AbstractDao<?, ?> dao : Arrays.asList(db.getInitiativeTestResultDao(), db.getAlgorithmResultDao(),
                db.getRespRateResultDao(), db.getAlgorithmFeatureDao())) {
            rows.addAll(dao.loadAll());
        }
        return rows;
    }

    /** Puts a Parse server between the app and the stub server: a request the rule gives a Parse error code fails with it. */
    private void parseBetween(ToIntFunction<String> rule) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Port 0 lets the system pick a free port, which is read back for the swapped URL.
        between = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        between.setExecutor(Executors.newCachedThreadPool());
        between.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String uri = exchange.getRequestURI().toString();
            // The rule sees the path and the body as one string joined by a space, the form
            // retried matches.
            int code = rule.applyAsInt(uri + " " + new String(body, UTF_8));
            byte[] reply;
            if (code != 0) {
                // A refusal is HTTP 400 with a Parse-style JSON body carrying the rule's code.
                reply = ("{\"code\":" + code + ",\"error\":\"refused\"}").getBytes(UTF_8);
                exchange.sendResponseHeaders(400, reply.length);
            } else {
                // The path's leading slash is dropped before it is appended to StubCloud.SERVER.
                Request.Builder request = new Request.Builder().url(StubCloud.SERVER + uri.substring(1));
                exchange.getRequestHeaders().forEach((name, values) -> {
                    // Only X-Parse headers and the content type are passed on; every other header
                    // is dropped.
                    if (name.toLowerCase().startsWith("x-parse") || name.equalsIgnoreCase("Content-Type")) {
                        request.header(name, values.get(0));
                    }
                });
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                // GET carries no body; other methods resend the bytes already read, with a null
                // media type when none was sent.
                request.method(exchange.getRequestMethod(), exchange.getRequestMethod().equals("GET") ? null
                        : RequestBody.create(type == null ? null : MediaType.parse(type), body));
                try (Response response = http.newCall(request.build()).execute()) {
                    reply = response.body().bytes();
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(response.code(), reply.length);
                }
            }
            // Both branches end here, writing the reply and closing the exchange.
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        between.start();
        // parseServer() gives a static field, read and written reflectively: the old value is
        // saved, then the proxy URL ending in /parse/ is set.
        parse = StubCloud.parseServer().get(null);
        StubCloud.parseServer().set(null, new URL("http://127.0.0.1:" + between.getAddress().getPort() + "/parse/"));
    }

    /** The table of a history kind that is retried, when the request adds its row. */
    private static String retried(String request) {
        // The trailing space limits matches to the bare class path:
        // '/parse/classes/ALGORITHM_RESULT {...}' gives ALGORITHM_RESULT, while
        // '/parse/classes/ALGORITHM_RESULT/abc {...}' gives null and is forwarded.
        return RETRIED.stream().filter(table -> request.startsWith("/parse/classes/" + table + " ")).findFirst().orElse(null);
    }

    /** Every row is marked uploaded to Parse and to the research cloud. */
    private static boolean allMarked() {
        for (Object row : rows()) {
            JSONObject fields = (JSONObject) JSON.toJSON(row);
            // Only an explicit false fails; a flag that is missing or null counts as marked.
            if (Boolean.FALSE.equals(fields.get("uploadToParse"))
                    || Boolean.FALSE.equals(fields.get("uploadToHiResearch"))) {
                return false;
            }
        }
        return true;
    }
}
