/*
 * Stores RespRateData rows through the shared DBUtil and lists, on the calling thread, the current
 * user's rows still marked as not sent to the research cloud. queryNotUploadToHiResearch passes
 * its upload flag to ownRows, which adds the health-code filter and the StartTimeStamp sort before
 * list() runs the query.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Helper for RespRateData rows of the current user (the health code read from UserInfoManager at call time).
 */
public class RespRateDataDB {

    /**
     * Lazy holder: INSTANCE is built the first time getInstance touches this class.
     */
    private static class SingleInstanceHolder {
        private static final RespRateDataDB INSTANCE = new RespRateDataDB();
    }

    public static RespRateDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public RespRateDataDao getDao() {
        return DBManager.getmDaoSession().getRespRateDataDao();
    }

    public void save(RespRateData respRateData) {
        DBUtil.getInstance().save(getDao(), respRateData);
    }

    public void saveList(List<RespRateData> respRateDatas) {
        DBUtil.getInstance().saveList(getDao(), respRateDatas);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<RespRateData> queryNotUploadToHiResearch() {
        return ownRows(RespRateDataDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    private QueryBuilder<RespRateData> ownRows(WhereCondition condition) {
        QueryBuilder<RespRateData> query = getDao().queryBuilder();
        // The health-code test and condition are joined with AND, so other users' rows never
        // appear even when their upload flag matches.
        query.where(RespRateDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), condition);
        // Ascending order means a caller working through the list handles earlier recordings
        // first.
        query.orderAsc(RespRateDataDao.Properties.StartTimeStamp);
        return query;
    }
}
