/*
 * Stores RespRateResult rows through the shared DBUtil and reads them back for uploads, for one
 * day and for a time range. Every query starts in ownRows, which applies the health-code filter,
 * any extra conditions and a StartTimeStamp sort whose direction the caller picks; inRange adds
 * the inclusive time bounds. The research-cloud lookup runs on the calling thread. The other
 * lookups go through queryList or queryLatest, and each of these opens a new AsyncSession whose
 * listener wraps the callback and is notified by greenDAO on the main thread.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import java.util.concurrent.TimeUnit;

/**
 * Helper for RespRateResult rows of the current user (the health code read from UserInfoManager at call
 * time). Time ranges are on StartTimeStamp and include both ends.
 */
public class RespRateResultDB {
    /**
     * The JVM builds INSTANCE once, on the first getInstance call, with no explicit locking.
     */
    private static class SingleInstanceHolder {
        private static final RespRateResultDB INSTANCE = new RespRateResultDB();
    }

    public static RespRateResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public RespRateResultDao getDao() {
        return DBManager.getmDaoSession().getRespRateResultDao();
    }

    public void save(RespRateResult respRateResult) {
        DBUtil.getInstance().save(getDao(), respRateResult);
    }

    public void saveList(List<RespRateResult> respRateResults) {
        DBUtil.getInstance().saveList(getDao(), respRateResults);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<RespRateResult> queryNotUploadToHiResearch() {
        return ownRows(true, RespRateResultDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    /** The rows not yet uploaded to Parse, oldest first, to the callback. */
    public void queryNotUploadToParseData(IDataCallback<List<RespRateResult>> callback) {
        queryList(ownRows(true, RespRateResultDao.Properties.UploadToParse.eq(false)).build(), callback);
    }

    /** The latest row of the day that starts at dayStartTime, or null. */
    public void queryOneDay(long dayStartTime, IDataCallback<RespRateResult> callback) {
        // The end is one millisecond before the next day starts because between includes both
        // ends. For a dayStartTime of 0 the range is 0 to 86,399,999, so a row at 86,400,000
        // belongs to the next day. Newest-first order lets queryLatest keep that day's latest row.
        queryLatest(inRange(false, dayStartTime, dayStartTime + TimeUnit.DAYS.toMillis(1L) - 1), callback);
    }

    /** The rows of the range, oldest first. */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<List<RespRateResult>> callback) {
        queryList(inRange(true, startTime, endTime).build(), callback);
    }

    /**
     * oldestFirst picks the StartTimeStamp direction: true for the upload and range lists, false
     * where queryLatest needs the newest row at the top.
     */
    private QueryBuilder<RespRateResult> ownRows(boolean oldestFirst, WhereCondition... conditions) {
        QueryBuilder<RespRateResult> query = getDao().queryBuilder();
        query.where(RespRateResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), conditions);
        if (oldestFirst) {
            query.orderAsc(RespRateResultDao.Properties.StartTimeStamp);
        } else {
            query.orderDesc(RespRateResultDao.Properties.StartTimeStamp);
        }
        return query;
    }

    private QueryBuilder<RespRateResult> inRange(boolean oldestFirst, long startTime, long endTime) {
        return ownRows(oldestFirst, RespRateResultDao.Properties.StartTimeStamp.between(startTime, endTime));
    }

    private void queryList(Query<RespRateResult> query, IDataCallback<List<RespRateResult>> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryList(query);
    }

    private void queryLatest(QueryBuilder<RespRateResult> newestFirst, IDataCallback<RespRateResult> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        // limit(1) on a newest-first query leaves at most one row. queryUnique fails on more than
        // one result, so here it returns the latest row, or null when none match.
        session.queryUnique(newestFirst.limit(1).build());
    }
}
