package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import com.misanix.common.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * Helper for AlgorithmResult rows of the current user (the health code read from UserInfoManager at call
 * time). Time ranges are on StartTimestamp and include both ends.
 */
public class AlgorithmResultDB {
    private static final int ADVICE_LEVEL = 101;

    private static class SingleInstanceHolder {
        private static final AlgorithmResultDB INSTANCE = new AlgorithmResultDB();
    }

    public static AlgorithmResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public AlgorithmResultDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmResultDao();
    }

    public void save(AlgorithmResult algorithmResult) {
        DBUtil.getInstance().save(getDao(), algorithmResult);
    }

    public void saveList(List<AlgorithmResult> algorithmResults) {
        DBUtil.getInstance().saveList(getDao(), algorithmResults);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<AlgorithmResult> queryNotUploadToHiResearch() {
        return ownRows(true, AlgorithmResultDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    /** The rows not yet uploaded to Parse, oldest first, to the callback. */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmResult>> callback) {
        queryList(ownRows(true, AlgorithmResultDao.Properties.UploadToParse.eq(false)).build(), callback);
    }

    /** The rows of the range, newest first. */
    public void queryListByTime(long startTime, long endTime, IDataCallback<List<AlgorithmResult>> callback) {
        queryList(inRange(false, startTime, endTime).build(), callback);
    }

    /** The rows of the range that have a level to show (not the advice level 101), oldest first. */
    public void queryListShowByTime(long startTime, long endTime, IDataCallback<List<AlgorithmResult>> callback) {
        queryList(inRange(true, startTime, endTime)
                .where(AlgorithmResultDao.Properties.ShowRespRiskLevel.notEq(ADVICE_LEVEL)).build(), callback);
    }

    /** The latest row, or null. */
    public void asyncGetLastData(IDataCallback<AlgorithmResult> callback) {
        queryLatest(ownRows(false), callback);
    }

    /** The latest row that started today, or null. */
    public void queryToDayData(IDataCallback<AlgorithmResult> callback) {
        long now = System.currentTimeMillis();
        queryLatest(inRange(false, TimeUtils.getDailyStartTime(now), now), callback);
    }

    /** The latest row of the range, or null. */
    public void queryOneDayByTime(long startTime, long endTime, IDataCallback<AlgorithmResult> callback) {
        queryLatest(inRange(false, startTime, endTime), callback);
    }

    /** The rows that started in the day before nowTime, oldest first, on the calling thread. */
    public List<AlgorithmResult> queryOneDayHistory(long nowTime) {
        return inRange(true, nowTime - TimeUnit.DAYS.toMillis(1L), nowTime).list();
    }

    private QueryBuilder<AlgorithmResult> ownRows(boolean oldestFirst, WhereCondition... conditions) {
        QueryBuilder<AlgorithmResult> query = getDao().queryBuilder();
        query.where(AlgorithmResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), conditions);
        if (oldestFirst) {
            query.orderAsc(AlgorithmResultDao.Properties.StartTimestamp);
        } else {
            query.orderDesc(AlgorithmResultDao.Properties.StartTimestamp);
        }
        return query;
    }

    private QueryBuilder<AlgorithmResult> inRange(boolean oldestFirst, long startTime, long endTime) {
        return ownRows(oldestFirst, AlgorithmResultDao.Properties.StartTimestamp.between(startTime, endTime));
    }

    private void queryList(Query<AlgorithmResult> query, IDataCallback<List<AlgorithmResult>> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryList(query);
    }

    private void queryLatest(QueryBuilder<AlgorithmResult> newestFirst, IDataCallback<AlgorithmResult> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryUnique(newestFirst.limit(1).build());
    }
}
