/*
 * Rows travel both ways as an untyped field map. Uploads turn each row into JSON with fastjson and
 * copy its non-null fields onto a ParseObject, and downloads rebuild each row from a ParseObject's
 * keys with Gson. The typed public methods only bind a table name, a row class and a mark or store
 * step to the generic uploadRows and downloadRows. An empty upload succeeds at once; every other
 * call finishes in a Parse background callback and reports exactly once through its listener or
 * callback.
 */
package com.demo.respiratoryhealthstudy.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.demo.respiratoryhealthstudy.callback.UploadCallback;
import com.demo.respiratoryhealthstudy.callback.UploadListener;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misanix.common.log.LogUtils;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Copies result rows to and from the Parse server: one ParseObject per row in the class named
 * after the row's table, one column per field, readable by the signed-in user only. An upload sets
 * the rows' uploadToParse flag on success; the caller saves them. Rows downloaded at sign-in are
 * stored as uploaded.
 */
public class ParseSyncTools {
    private static final String TAG = ParseSyncTools.class.getSimpleName();
    /**
     * Read from each row's JSON and matched against the server column of the same name when
     * replacing.
     */
    private static final String UNIQUE_ID = "dataUniqueId";
    private static final ParseSyncTools INSTANCE = new ParseSyncTools();

    public static ParseSyncTools getInstance() {
        return INSTANCE;
    }

    public void syncUploadActiveResult(InitiativeTestResult result, UploadListener listener) {
        syncUploadActiveResultList(Collections.singletonList(result), listener);
    }

    public void syncUploadActiveResultList(List<InitiativeTestResult> results, UploadListener listener) {
        // Active and cycle rows pass replace false, so each upload creates new server objects;
        // sending the same row twice stores it twice.
        uploadRows(InitiativeTestResultDao.TABLENAME, results, false, row -> row.setUploadToParse(true), listener);
    }

    public void syncUploadCycleResultList(List<AlgorithmResult> results, UploadListener listener) {
        uploadRows(AlgorithmResultDao.TABLENAME, results, false, row -> row.setUploadToParse(true), listener);
    }

    /**
     * ifHistory: the rows may be on the server already (a night's result is recomputed after each
     * sync), so a stored row with the same unique id is updated instead of added again.
     */
    public void syncUploadRespRateResultList(List<RespRateResult> results, boolean ifHistory, UploadListener listener) {
        uploadRows(RespRateResultDao.TABLENAME, results, ifHistory, row -> row.setUploadToParse(true), listener);
    }

    public void syncDownloadActiveResult(UploadCallback callback) {
        downloadRows(InitiativeTestResultDao.TABLENAME, InitiativeTestResult.class,
                rows -> InitiativeTestResultDB.getInstance().saveList(rows), callback);
    }

    public void syncDownloadCycleResult(UploadCallback callback) {
        downloadRows(AlgorithmResultDao.TABLENAME, AlgorithmResult.class,
                rows -> AlgorithmResultDB.getInstance().saveList(rows), callback);
    }

    public void syncDownloadRespRateResult(UploadCallback callback) {
        downloadRows(RespRateResultDao.TABLENAME, RespRateResult.class,
                rows -> RespRateResultDB.getInstance().saveList(rows), callback);
    }

    /**
     * Saves all rows in one request. A lost session goes to onSessionInValid, any other failure to
     * onQueryFail.
     */
    public <T> void uploadRows(String className, List<T> rows, boolean replace, Consumer<T> markUploaded,
                               UploadListener listener) {
        // A null or empty list reports success at once, on the caller's thread, with no request.
        if (rows == null || rows.isEmpty()) {
            listener.onSuccess();
            return;
        }
        // The empty map makes saveRows build a fresh ParseObject for every row.
        if (!replace) {
            saveRows(className, rows, new HashMap<>(), markUploaded, listener);
            return;
        }
        // The id is read through fastjson's bean conversion, so a row lacking a dataUniqueId
        // property contributes null.
        List<String> ids = new ArrayList<>();
        for (T row : rows) {
            ids.add(((JSONObject) JSON.toJSON(row)).getString(UNIQUE_ID));
        }
        // The limit equals the number of ids, so the query is not cut at Parse's default page
        // size; for example, 250 rows query with limit 250.
        ParseQuery.getQuery(className).whereContainedIn(UNIQUE_ID, ids).setLimit(ids.size())
                .findInBackground((objects, e) -> {
                    // OBJECT_NOT_FOUND counts as no match rather than a failure, so every row is
                    // then saved as new.
                    if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                        report(e, listener);
                        return;
                    }
                    Map<String, ParseObject> stored = new HashMap<>();
                    // The null check covers that tolerated case. If two server objects share an
                    // id, the later one in the list wins.
                    for (int i = 0; objects != null && i < objects.size(); i++) {
                        stored.put(objects.get(i).getString(UNIQUE_ID), objects.get(i));
                    }
                    saveRows(className, rows, stored, markUploaded, listener);
                });
    }

    private <T> void saveRows(String className, List<T> rows, Map<String, ParseObject> stored,
                              Consumer<T> markUploaded, UploadListener listener) {
        List<ParseObject> objects = new ArrayList<>();
        for (T row : rows) {
            // Through JSON text, so values JSON has no form for (NaN) are dropped.
            JSONObject fields = JSON.parseObject(JSON.toJSONString(row));
            // The local flags are not sent, so server objects carry no upload state.
            fields.remove("uploadToParse");
            fields.remove("uploadToHiResearch");
            // A matched row reuses its server object, so saving it overwrites fields. For example,
            // 3 rows with 1 already stored give 1 update and 2 inserts in the same save.
            ParseObject object = stored.get(fields.getString(UNIQUE_ID));
            if (object == null) {
                object = new ParseObject(className);
            }
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                // Null fields are skipped, so a field cleared locally keeps its old value on an
                // updated server object.
                if (field.getValue() != null) {
                    object.put(field.getKey(), field.getValue());
                }
            }
            // With a signed-in user only that user may read or write the object; with none,
            // Parse's default ACL stays.
            if (ParseUser.getCurrentUser() != null) {
                object.setACL(new ParseACL(ParseUser.getCurrentUser()));
            }
            objects.add(object);
        }
        // On any error no row is marked, so the whole list stays pending.
        ParseObject.saveAllInBackground(objects, e -> {
            if (e != null) {
                report(e, listener);
                return;
            }
            for (T row : rows) {
                markUploaded.accept(row);
            }
            LogUtils.i(TAG, className + " 上传成功：" + rows.size());
            listener.onSuccess();
        });
    }

    private void report(ParseException e, UploadListener listener) {
        LogUtils.e(TAG, "Parse 上传失败：" + e.getCode() + "," + e.getMessage());
        // Only an invalid session token goes to onSessionInValid; every other code, network errors
        // included, goes to onQueryFail.
        if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            listener.onSessionInValid();
        } else {
            listener.onQueryFail();
        }
    }

    /**
     * Reads the current user's rows of the class into the local database. A failed read is only
     * logged: the callback is called either way, so sign-in goes on without the history.
     */
    public <T> void downloadRows(String className, Class<T> type, Consumer<List<T>> store, UploadCallback callback) {
        // Only rows whose healthCode equals the current user's are fetched, and at most 1000 of
        // them in one page.
        ParseQuery.getQuery(className)
                .whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode())
                .setLimit(1000)
                .findInBackground((objects, e) -> {
                    if (e != null) {
                        LogUtils.e(TAG, className + " 下载失败：" + e.getCode() + "," + e.getMessage());
                    } else {
                        Gson gson = GsonUtils.getSpecialGson();
                        List<T> rows = new ArrayList<>();
                        for (ParseObject object : objects) {
                            JsonObject fields = new JsonObject();
                            for (String key : object.keySet()) {
                                Object value = object.get(key);
                                // Parse may hand back nested values as org.json types; they are
                                // re-parsed from their JSON text instead of going through Gson's
                                // reflection.
                                if (value instanceof org.json.JSONArray || value instanceof org.json.JSONObject) {
                                    fields.add(key, JsonParser.parseString(value.toString()));
                                } else if (value instanceof String || value instanceof Number || value instanceof Boolean
                                        || value instanceof List || value instanceof Map) {
                                    // Plain values go through Gson's tree. Any other type, such as
                                    // a Date, is skipped, and the row keeps that field's default.
                                    fields.add(key, gson.toJsonTree(value));
                                }
                            }
                            // Both flags are forced true because the server copy never carries
                            // them; saveRows strips them.
                            fields.addProperty("uploadToParse", true);
                            fields.addProperty("uploadToHiResearch", true);
                            rows.add(gson.fromJson(fields, type));
                        }
                        store.accept(rows);
                        LogUtils.i(TAG, className + " 下载：" + rows.size());
                    }
                    // Runs after store.accept, so the rows are already handed to the database when
                    // the caller is told.
                    callback.onSuccess();
                });
    }
}
