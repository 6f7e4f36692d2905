/*
 * Stores RriDataBean rows through the shared DBUtil and returns, on the calling thread, the
 * current user's rows whose research-cloud upload flag is still false. ownRows builds that query
 * by joining the health-code test and the flag condition with AND, then sorting on StartTimeStamp
 * ascending.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Helper for RriDataBean rows of the current user (the health code read from UserInfoManager at call time).
 */
public class RriDataBeanDB {

    /**
     * INSTANCE is created on first use of getInstance, when the JVM initialises this holder class.
     */
    private static class SingleInstanceHolder {
        private static final RriDataBeanDB INSTANCE = new RriDataBeanDB();
    }

    public static RriDataBeanDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public RriDataBeanDao getDao() {
        return DBManager.getmDaoSession().getRriDataBeanDao();
    }

    public void save(RriDataBean rriDataBean) {
        DBUtil.getInstance().save(getDao(), rriDataBean);
    }

    public void saveList(List<RriDataBean> rriDataBeans) {
        DBUtil.getInstance().saveList(getDao(), rriDataBeans);
    }

    /** The rows not yet uploaded to the research cloud, oldest first. */
    public List<RriDataBean> queryNotUploadToHiResearch() {
        return ownRows(RriDataBeanDao.Properties.UploadToHiResearch.eq(false)).list();
    }

    private QueryBuilder<RriDataBean> ownRows(WhereCondition condition) {
        QueryBuilder<RriDataBean> query = getDao().queryBuilder();
        // The health code is read while the query is built, so a user switch between calls changes
        // which rows come back.
        query.where(RriDataBeanDao.Properties.HealthCode.eq(UserInfoManager.getInstance().getHealthCode()), condition);
        query.orderAsc(RriDataBeanDao.Properties.StartTimeStamp);
        return query;
    }
}
