/*
 * Saves HiUserInfo profiles through the shared DBUtil and deletes them one at a time through the
 * DAO; no method here filters by health code or queries rows.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;

/**
 * Helper for the profiles kept until the research cloud has them.
 */
public class HiUserInfoDB {

    /**
     * Created once by the JVM when getInstance first loads this holder.
     */
    private static class SingleInstanceHolder {
        private static final HiUserInfoDB INSTANCE = new HiUserInfoDB();
    }

    public static HiUserInfoDB getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public HiUserInfoDao getDao() {
        return DBManager.getmDaoSession().getHiUserInfoDao();
    }

    public void save(HiUserInfo hiUserInfo) {
        DBUtil.getInstance().save(getDao(), hiUserInfo);
    }

    public void deleteHiUserInfo(HiUserInfo hiUserInfo) {
        // Runs on the calling thread and deletes by the entity's key; greenDAO throws if that key
        // is null.
        getDao().delete(hiUserInfo);
    }
}
