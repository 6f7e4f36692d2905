/*
 * Stores, deletes and looks up UserInfoBean rows through the DaoSession from DBManager's instance.
 * Writes run on the calling thread through the DAO, except asyncSave, which goes through DBUtil.
 * Lookups either queue on a new AsyncSession whose DataAsyncOperationListener hands the result to
 * the caller's IDataCallback on the main thread, or, in getUserInfo, run synchronously for the
 * health code UserInfoManager currently reports. One instance is shared through getInstance.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UserInfoBeanDB {

    private static final String TAG = "UserInfoBeanDB";

    /**
     * SingleInstanceHolder
     */
    private static class SingleInstanceHolder {
        /**
         * The JVM creates this instance once, on the first getInstance call, with no explicit
         * locking.
         */
        private static final UserInfoBeanDB INSTANCE = new UserInfoBeanDB();
    }

    /**
     * getInstance
     *
     * @return UserInfoBeanDB
     */
    public static UserInfoBeanDB getInstance() {
        return UserInfoBeanDB.SingleInstanceHolder.INSTANCE;
    }

    /**
     * getAsyncSession
     *
     * @return session
     */
    public AsyncSession getAsyncSession() {
        return DBManager.getInstance().getmDaoSession().startAsyncSession();
    }

    /**
     * getDao
     *
     * @return UserDao
     */
    public UserInfoBeanDao getDao() {
        return DBManager.getInstance().getmDaoSession().getUserInfoBeanDao();
    }

    /**
     * asyncSave
     *
     * @param userInfoBean UserInfoBean
     * @param dateCallback IDataCallback
     */
    public void asyncSave(UserInfoBean userInfoBean, IDataCallback dateCallback) {
        // Only the bean and the callback are passed to DBUtil here, with no DAO.
        DBUtil.getInstance().asyncSave(userInfoBean, dateCallback);
    }

    /**
     * 插入或替代已有 （主键存在）
     *
     * @param userInfoBean
     */
    public void save(UserInfoBean userInfoBean) {
        // A null bean is ignored, so nothing is written.
        if (userInfoBean == null) {
            return;
        }
        // A row with the same primary key is overwritten, and otherwise a new row is inserted.
        getDao().insertOrReplace(userInfoBean);
    }

    /**
     * 保存一个用户
     *
     * @param userInfoBean
     */
    public void insertOrReplace(UserInfoBean userInfoBean) {
        // Behaves the same as save: null is ignored and an existing key is replaced.
        if (userInfoBean == null) {
            return;
        }
        getDao().insertOrReplace(userInfoBean);
    }
    /**
     * 删除用户本地信息 (不包括所有 文件目录)
     */
    public void deleteUserInfo(UserInfoBean currentUser) {
        // Deletes the row matching the entity's key, with no null check beforehand.
        getDao().delete(currentUser);
    }

    /**
     * 根据healthCode删除用户 不包括文件目录
     */
    public void deleteById(String id) {
        QueryBuilder<UserInfoBean> userInfoBeanQuery = getDao().queryBuilder();
        userInfoBeanQuery.where(UserInfoBeanDao.Properties.HealthCode.eq(id));//查询过滤 healthCode 查询
        // Removes every row with that health code, zero or many, in one SQL delete, and entities
        // already loaded stay in the DAO's identity scope rather than being detached.
        userInfoBeanQuery.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 异步查询所有数据
     *
     * @param callback Callback
     */
    public void queryAllUser(IDataCallback<List<UserInfoBean>> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<UserInfoBean> query = getDao().queryBuilder();
        // No filter or order is set, so every stored user comes back in the database's own order.
        session.queryList(query.build());//异步查询
    }

    /**
     * 异步查询UserInfoBean
     *
     * @param callback Callback
     */
    public void asyncQuery(String healthCode, IDataCallback callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<UserInfoBean> query = getDao().queryBuilder();
        query.where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode));//过滤
        // queryUnique expects at most one row for the health code, and no match gives a null
        // result.
        session.queryUnique(query.build());//异步查询
    }

    /**
     * 根据healthcode查询
     */
    public UserInfoBean getUserInfo() {
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        UserInfoBean currentUserInfo = null;
        // An empty table skips the filtered query and returns null directly.
        if (getDao().queryBuilder().count() > 0) { //如果数据库有数据
            QueryBuilder<UserInfoBean> query = getDao().queryBuilder();
            query.where(UserInfoBeanDao.Properties.HealthCode.eq(healthCode));
            // unique() returns null when no row has this health code and throws a DaoException
            // when more than one does.
            currentUserInfo = query.build().unique();
        }
        return currentUserInfo;
    }
}
