package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Helper for InitiativeTestResult rows of the current user (the health code read from UserInfoManager at call
 * time). Time ranges are on Timestamp and include both ends.
 */
public class InitiativeTestResultDB {
    private static final int ADVICE_LEVEL = 101;

    private static class SingleInstanceHolder {
        private static final InitiativeTestResultDB INSTANCE = new InitiativeTestResultDB();
    }

    public static InitiativeTestResultDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public InitiativeTestResultDao getDao() {
        return DBManager.getmDaoSession().getInitiativeTestResultDao();
    }

    public void save(InitiativeTestResult initiativeTestResult) {
        DBUtil.getInstance().save(getDao(), initiativeTestResult);
    }

    public void saveList(List<InitiativeTestResult> initiativeTestResults) {
        DBUtil.getInstance().saveList(getDao(), initiativeTestResults);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<InitiativeTestResult> queryNotUploadToHiResearch() {
        return ownRows(true, InitiativeTestResultDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    /** The rows not yet uploaded to Parse, oldest first, to the callback. */
    public void queryNotUploadToParseData(IDataCallback<List<InitiativeTestResult>> callback) {
        queryList(ownRows(true, InitiativeTestResultDao.Properties.UploadToParse.eq(false)).build(), callback);
    }

    /** The rows of the range, newest first. */
    public void queryListByTime(long startTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        queryList(inRange(false, startTime, endTime).build(), callback);
    }

    /** The rows of the range that have a level to show (not the advice level 101), oldest first. */
    public void queryListShowByTime(long startTime, long endTime, IDataCallback<List<InitiativeTestResult>> callback) {
        queryList(inRange(true, startTime, endTime)
                .where(InitiativeTestResultDao.Properties.ShowRespRiskLevel.notEq(ADVICE_LEVEL)).build(), callback);
    }

    /** The latest row, or null. */
    public void queryDataByTime(IDataCallback<InitiativeTestResult> callback) {
        queryLatest(ownRows(false), callback);
    }

    /** The latest row of the range, or null. */
    public void queryDataByTime(long startTime, long endTime, IDataCallback<InitiativeTestResult> callback) {
        queryLatest(inRange(false, startTime, endTime), callback);
    }

    /** The rows of the range, oldest first, on the calling thread. */
    public List<InitiativeTestResult> queryDataByTime(long startTime, long endTime) {
        return inRange(true, startTime, endTime).list();
    }

    private QueryBuilder<InitiativeTestResult> ownRows(boolean oldestFirst, WhereCondition... conditions) {
        QueryBuilder<InitiativeTestResult> query = getDao().queryBuilder();
        query.where(InitiativeTestResultDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), conditions);
        if (oldestFirst) {
            query.orderAsc(InitiativeTestResultDao.Properties.Timestamp);
        } else {
            query.orderDesc(InitiativeTestResultDao.Properties.Timestamp);
        }
        return query;
    }

    private QueryBuilder<InitiativeTestResult> inRange(boolean oldestFirst, long startTime, long endTime) {
        return ownRows(oldestFirst, InitiativeTestResultDao.Properties.Timestamp.between(startTime, endTime));
    }

    private void queryList(Query<InitiativeTestResult> query, IDataCallback<List<InitiativeTestResult>> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryList(query);
    }

    private void queryLatest(QueryBuilder<InitiativeTestResult> newestFirst, IDataCallback<InitiativeTestResult> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryUnique(newestFirst.limit(1).build());
    }
}
