/*
 * Lists the twelve tables in three places that must stay in step: createAllTables, the
 * constructor's registrations and the matching DaoSession. OpenHelper opens the database at
 * SCHEMA_VERSION and creates the tables on first use. newSession then builds a DaoSession from the
 * registered configs.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The schema of the app's database: its version, its tables, and the session over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored in the database. Raising it makes the open helper treat an existing database as old
     * and call its upgrade step.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates the tables; with ifNotExists, tables that are there already are left as they are. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AlgorithmFeatureDao.createTable(db, ifNotExists);
        AlgorithmResultDao.createTable(db, ifNotExists);
        DBWatchDao.createTable(db, ifNotExists);
        HiUserInfoDao.createTable(db, ifNotExists);
        InitiativeTestResultDao.createTable(db, ifNotExists);
        RespRateDataDao.createTable(db, ifNotExists);
        RespRateResultDao.createTable(db, ifNotExists);
        RriDataBeanDao.createTable(db, ifNotExists);
        SleepDataDao.createTable(db, ifNotExists);
        Spo2DataBeanDao.createTable(db, ifNotExists);
        TempDataBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DAO's config for this database. DaoSession looks configs up
        // by DAO class, so a DAO missing here makes its session lookup fail.
        registerDaoClass(AlgorithmFeatureDao.class);
        registerDaoClass(AlgorithmResultDao.class);
        registerDaoClass(DBWatchDao.class);
        registerDaoClass(HiUserInfoDao.class);
        registerDaoClass(InitiativeTestResultDao.class);
        registerDaoClass(RespRateDataDao.class);
        registerDaoClass(RespRateResultDao.class);
        registerDaoClass(RriDataBeanDao.class);
        registerDaoClass(SleepDataDao.class);
        registerDaoClass(Spo2DataBeanDao.class);
        registerDaoClass(TempDataBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key, so within one session the same
        // row comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example None, which loads fresh objects on every
        // query.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the schema in a new database; upgrades are left to subclasses. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE, since a new database has no tables yet.
            createAllTables(db, false);
        }
    }
}
