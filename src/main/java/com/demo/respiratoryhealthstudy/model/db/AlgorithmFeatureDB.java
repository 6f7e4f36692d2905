/*
 * Stores AlgorithmFeature rows through the shared DBUtil and finds those still waiting for either
 * of two uploads. Both lookups go through ownRows, which keeps only the current health code's rows
 * that also match one extra condition, sorted by StartTimeStamp ascending. The research-cloud
 * lookup runs on the calling thread and returns a list. The Parse lookup runs on a new greenDAO
 * AsyncSession, and greenDAO notifies its DataAsyncOperationListener, built around the callback,
 * on the main thread.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Helper for AlgorithmFeature rows of the current user (the health code read from UserInfoManager at call time).
 */
public class AlgorithmFeatureDB {

    /**
     * The JVM creates INSTANCE once, when getInstance first loads this holder, with no explicit
     * locking.
     */
    private static class SingleInstanceHolder {
        private static final AlgorithmFeatureDB INSTANCE = new AlgorithmFeatureDB();
    }

    public static AlgorithmFeatureDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Each call starts a fresh AsyncSession, so every asynchronous query gets its own listener.
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getmDaoSession().startAsyncSession();
    }

    public AlgorithmFeatureDao getDao() {
        return DBManager.getmDaoSession().getAlgorithmFeatureDao();
    }

    public void save(AlgorithmFeature algorithmFeature) {
        DBUtil.getInstance().save(getDao(), algorithmFeature);
    }

    public void saveList(List<AlgorithmFeature> algorithmFeatures) {
        DBUtil.getInstance().saveList(getDao(), algorithmFeatures);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<AlgorithmFeature> queryNotUploadToHiResearch() {
        return ownRows(AlgorithmFeatureDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    /** The rows not yet uploaded to Parse, oldest first, to the callback. */
    public void queryNotUploadToParseData(IDataCallback<List<AlgorithmFeature>> callback) {
        AsyncSession session = getAsyncSession();
        // The listener is set before the query is queued, because the operation can finish on
        // greenDAO's worker thread right after queryList.
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.queryList(ownRows(AlgorithmFeatureDao.Properties.UploadToParse.eq(false)).build());
    }

    private QueryBuilder<AlgorithmFeature> ownRows(WhereCondition condition) {
        QueryBuilder<AlgorithmFeature> query = getDao().queryBuilder();
        // Both conditions join the WHERE clause with AND, so a row needs the current health code
        // and a match on condition.
        query.where(AlgorithmFeatureDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), condition);
        query.orderAsc(AlgorithmFeatureDao.Properties.StartTimeStamp);
        return query;
    }
}
