/*
 * Stores Spo2DataBean rows through the shared DBUtil and finds, on the calling thread, the current
 * user's rows that the research cloud has not yet received. queryNotUploadToHiResearch hands its
 * flag condition to ownRows, which joins it with the health-code test using AND, orders by
 * StartTimeStamp ascending and returns the builder for list() to run.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Helper for Spo2DataBean rows of the current user (the health code read from UserInfoManager at call time).
 */
public class Spo2DataBeanDB {

    /**
     * Lazy holder: the JVM creates INSTANCE once, when getInstance first reaches it.
     */
    private static class SingleInstanceHolder {
        private static final Spo2DataBeanDB INSTANCE = new Spo2DataBeanDB();
    }

    public static Spo2DataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public Spo2DataBeanDao getDao() {
        return DBManager.getmDaoSession().getSpo2DataBeanDao();
    }

    public void save(Spo2DataBean spo2DataBean) {
        DBUtil.getInstance().save(getDao(), spo2DataBean);
    }

    public void saveList(List<Spo2DataBean> spo2DataBeans) {
        DBUtil.getInstance().saveList(getDao(), spo2DataBeans);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<Spo2DataBean> queryNotUploadToHiResearch() {
        return ownRows(Spo2DataBeanDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    private QueryBuilder<Spo2DataBean> ownRows(WhereCondition condition) {
        QueryBuilder<Spo2DataBean> query = getDao().queryBuilder();
        // When the user has no pending rows the result is an empty list rather than null, since
        // list() returns an empty list when nothing matches.
        query.where(Spo2DataBeanDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), condition);
        query.orderAsc(Spo2DataBeanDao.Properties.StartTimeStamp);
        return query;
    }
}
