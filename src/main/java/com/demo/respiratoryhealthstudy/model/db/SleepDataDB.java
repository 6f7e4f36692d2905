/*
 * Stores SleepData rows through the shared DBUtil and lists, on the calling thread, the current
 * user's rows not yet uploaded to the research cloud. The upload flag goes to ownRows, which adds
 * the health-code filter and sorts on StartTime rather than on a StartTimeStamp column like the
 * other row helpers here.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Helper for SleepData rows of the current user (the health code read from UserInfoManager at call time).
 */
public class SleepDataDB {

    /**
     * One instance, built by the JVM when the holder class is first loaded.
     */
    private static class SingleInstanceHolder {
        private static final SleepDataDB INSTANCE = new SleepDataDB();
    }

    public static SleepDataDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public SleepDataDao getDao() {
        return DBManager.getmDaoSession().getSleepDataDao();
    }

    public void save(SleepData sleepData) {
        DBUtil.getInstance().save(getDao(), sleepData);
    }

    public void saveList(List<SleepData> sleepDatas) {
        DBUtil.getInstance().saveList(getDao(), sleepDatas);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<SleepData> queryNotUploadToHiResearch() {
        return ownRows(SleepDataDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    private QueryBuilder<SleepData> ownRows(WhereCondition condition) {
        QueryBuilder<SleepData> query = getDao().queryBuilder();
        query.where(SleepDataDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), condition);
        // With no limit set, list() loads every pending row at once, in ascending StartTime order.
        query.orderAsc(SleepDataDao.Properties.StartTime);
        return query;
    }
}
