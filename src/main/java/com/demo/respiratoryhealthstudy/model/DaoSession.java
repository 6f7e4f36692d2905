/*
 * Builds one DAO for each of the twelve tables from the configs DaoMaster registered, and keeps
 * them for the life of the session. Each DAO gets its own cloned config with an identity scope of
 * the requested type, so caches are kept per session and per table. registerDao links each entity
 * class to its DAO, so the generic methods of AbstractDaoSession can find it. The getters hand out
 * the typed DAOs.
 */
package com.demo.respiratoryhealthstudy.model;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one open database.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * All twelve fields are final and set once in the constructor; a session never swaps a DAO.
     */
    private final AlgorithmFeatureDao algorithmFeatureDao;
    private final AlgorithmResultDao algorithmResultDao;
    private final DBWatchDao dBWatchDao;
    private final HiUserInfoDao hiUserInfoDao;
    private final InitiativeTestResultDao initiativeTestResultDao;
    private final RespRateDataDao respRateDataDao;
    private final RespRateResultDao respRateResultDao;
    private final RriDataBeanDao rriDataBeanDao;
    private final SleepDataDao sleepDataDao;
    private final Spo2DataBeanDao spo2DataBeanDao;
    private final TempDataBeanDao tempDataBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    /**
     * daoConfigMap is keyed by DAO class and comes from DaoMaster; this constructor only reads it.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning leaves DaoMaster's config untouched, so the identity cache made here belongs to
        // this session alone and the next session starts empty. A DAO class missing from the map
        // makes get return null and the clone throw.
        DaoConfig algorithmFeatureDaoConfig = daoConfigMap.get(AlgorithmFeatureDao.class).clone();
        // Applies the session's scope: Session gives this table a cache keyed by primary key, None
        // gives no cache.
        algorithmFeatureDaoConfig.initIdentityScope(type);
        // The DAO also receives this session, through which it can reach the session's other DAOs.
        algorithmFeatureDao = new AlgorithmFeatureDao(algorithmFeatureDaoConfig, this);
        // Maps the entity class to its DAO, so insert, update or load on the session with an
        // AlgorithmFeature reach this DAO.
        registerDao(AlgorithmFeature.class, algorithmFeatureDao);
        DaoConfig algorithmResultDaoConfig = daoConfigMap.get(AlgorithmResultDao.class).clone();
        // Every table gets its own config copy, so a scope set for one table cannot affect
        // another.
        algorithmResultDaoConfig.initIdentityScope(type);
        algorithmResultDao = new AlgorithmResultDao(algorithmResultDaoConfig, this);
        registerDao(AlgorithmResult.class, algorithmResultDao);
        // DBWatch goes through the same four steps. A new table needs a block like this, plus its
        // own field and getter.
        DaoConfig dBWatchDaoConfig = daoConfigMap.get(DBWatchDao.class).clone();
        dBWatchDaoConfig.initIdentityScope(type);
        dBWatchDao = new DBWatchDao(dBWatchDaoConfig, this);
        registerDao(DBWatch.class, dBWatchDao);
        DaoConfig hiUserInfoDaoConfig = daoConfigMap.get(HiUserInfoDao.class).clone();
        hiUserInfoDaoConfig.initIdentityScope(type);
        hiUserInfoDao = new HiUserInfoDao(hiUserInfoDaoConfig, this);
        registerDao(HiUserInfo.class, hiUserInfoDao);
        DaoConfig initiativeTestResultDaoConfig = daoConfigMap.get(InitiativeTestResultDao.class).clone();
        initiativeTestResultDaoConfig.initIdentityScope(type);
        initiativeTestResultDao = new InitiativeTestResultDao(initiativeTestResultDaoConfig, this);
        registerDao(InitiativeTestResult.class, initiativeTestResultDao);
        DaoConfig respRateDataDaoConfig = daoConfigMap.get(RespRateDataDao.class).clone();
        respRateDataDaoConfig.initIdentityScope(type);
        respRateDataDao = new RespRateDataDao(respRateDataDaoConfig, this);
        registerDao(RespRateData.class, respRateDataDao);
        DaoConfig respRateResultDaoConfig = daoConfigMap.get(RespRateResultDao.class).clone();
        respRateResultDaoConfig.initIdentityScope(type);
        respRateResultDao = new RespRateResultDao(respRateResultDaoConfig, this);
        registerDao(RespRateResult.class, respRateResultDao);
        DaoConfig rriDataBeanDaoConfig = daoConfigMap.get(RriDataBeanDao.class).clone();
        rriDataBeanDaoConfig.initIdentityScope(type);
        rriDataBeanDao = new RriDataBeanDao(rriDataBeanDaoConfig, this);
        registerDao(RriDataBean.class, rriDataBeanDao);
        DaoConfig sleepDataDaoConfig = daoConfigMap.get(SleepDataDao.class).clone();
        sleepDataDaoConfig.initIdentityScope(type);
        sleepDataDao = new SleepDataDao(sleepDataDaoConfig, this);
        registerDao(SleepData.class, sleepDataDao);
        // Spo2 data, like every other entity, shares the session's scope type but not its cache.
        DaoConfig spo2DataBeanDaoConfig = daoConfigMap.get(Spo2DataBeanDao.class).clone();
        spo2DataBeanDaoConfig.initIdentityScope(type);
        spo2DataBeanDao = new Spo2DataBeanDao(spo2DataBeanDaoConfig, this);
        registerDao(Spo2DataBean.class, spo2DataBeanDao);
        DaoConfig tempDataBeanDaoConfig = daoConfigMap.get(TempDataBeanDao.class).clone();
        tempDataBeanDaoConfig.initIdentityScope(type);
        tempDataBeanDao = new TempDataBeanDao(tempDataBeanDaoConfig, this);
        registerDao(TempDataBean.class, tempDataBeanDao);
        // The UserInfoBean DAO class also supplies the Parse table and column names that
        // PersonalInfoActivity queries.
        DaoConfig userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    /**
     * Each getter returns the same instance on every call for as long as this session lives.
     */
    public AlgorithmFeatureDao getAlgorithmFeatureDao() {
        return algorithmFeatureDao;
    }

    public AlgorithmResultDao getAlgorithmResultDao() {
        return algorithmResultDao;
    }

    public DBWatchDao getDBWatchDao() {
        return dBWatchDao;
    }

    public HiUserInfoDao getHiUserInfoDao() {
        return hiUserInfoDao;
    }

    public InitiativeTestResultDao getInitiativeTestResultDao() {
        return initiativeTestResultDao;
    }

    public RespRateDataDao getRespRateDataDao() {
        return respRateDataDao;
    }

    public RespRateResultDao getRespRateResultDao() {
        return respRateResultDao;
    }

    public RriDataBeanDao getRriDataBeanDao() {
        return rriDataBeanDao;
    }

    public SleepDataDao getSleepDataDao() {
        return sleepDataDao;
    }

    public Spo2DataBeanDao getSpo2DataBeanDao() {
        return spo2DataBeanDao;
    }

    public TempDataBeanDao getTempDataBeanDao() {
        return tempDataBeanDao;
    }

    /**
     * A new session gives a new UserInfoBeanDao with an empty cache, so rows cached here are not
     * seen by other sessions.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }
}
