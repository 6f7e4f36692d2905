/*
 * Reads and writes TempDataBean rows through the greenDAO DaoSession that DBManager holds, and
 * every query here keeps only rows whose Id equals the health code UserInfoManager reports for the
 * current user. The asynchronous methods each start a new AsyncSession and bind a
 * DataAsyncOperationListener that wraps the caller's IDataCallback, so the result arrives on the
 * main thread. They then queue a query built from the DAO's QueryBuilder. The synchronous methods
 * build the same kind of query and return its list on the calling thread, and writes are handed to
 * DBUtil together with this DAO.
 */
package com.demo.respiratoryhealthstudy.model.db;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.model.db.base.DataAsyncOperationListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class TempDataBeanDB {

    /**
     * 获取 最新一条的数据
     *
     * @param callback
     */
    public void asyncGetLastData(IDataCallback<TempDataBean> callback) {

        // A new session per call keeps this query's listener apart from queries queued by other
        // calls.
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<TempDataBean> listQuery = getDao().queryBuilder();
        listQuery.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);//开始时间倒序排列
        // Rows stamped after the current time are skipped, so with now at 5000 and rows starting
        // at 4000 and 6000, the descending order plus the limit below yields the 4000 row.
        listQuery.where(TempDataBeanDao.Properties.StartTimeStamp.le(System.currentTimeMillis()));//查询现在之前的那条数据
        listQuery.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//根据自己healthCode筛选
        listQuery.limit(1);
        // The limit of 1 keeps queryUnique to at most one row, and a user with no matching row
        // gets a null result.
        session.queryUnique(listQuery.build());//异步查询
    }

    /**
     * SingleInstanceHolder
     */
    private static class SingleInstanceHolder {
        /**
         * The JVM creates this instance once, when getInstance first touches the holder class,
         * with no explicit locking.
         */
        private static final TempDataBeanDB INSTANCE = new TempDataBeanDB();
    }

    /**
     * getInstance
     *
     * @return TempDataBeanDB
     */
    public static TempDataBeanDB getInstance() {
        return TempDataBeanDB.SingleInstanceHolder.INSTANCE;
    }


    /**
     * 获取异步 回话
     *
     * @return
     */
    public AsyncSession getAsyncSession() {
        // Every call starts a separate AsyncSession on the shared DaoSession, and callers use each
        // one for a single query.
        return DBManager.getmDaoSession().startAsyncSession();
    }


    /**
     * 获取 Dao
     *
     * @return
     */
    public TempDataBeanDao getDao() {
        return DBManager.getmDaoSession().getTempDataBeanDao();
    }

    /**
     * 异步查询 查询 数据库 根据时间段的数据
     *
     * @param callback
     */
    public void queryDataByTime(long timeStamp, IDataCallback<List<TempDataBean>> callback) {

        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<TempDataBean> listQuery = getDao().queryBuilder();
        listQuery.orderAsc(TempDataBeanDao.Properties.StartTimeStamp);//正序
        // The bound is inclusive, so with timeStamp 1000, rows starting at 900, 1000 and 1500
        // yield 1000 and then 1500.
        listQuery.where(TempDataBeanDao.Properties.StartTimeStamp.ge(timeStamp));//开始时间大于等于  时间戳
        listQuery.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//healthCode
        // Only DataType 1 rows are returned, and rows of other types are left out even when they
        // start after timeStamp.
        listQuery.where(TempDataBeanDao.Properties.DataType.eq(1));//数据类型为1
        session.queryList(listQuery.build());//异步查询

    }

    /**
     * 不用 异步 查询 数据库 根据时间段的数据
     *
     * @param timeStamp
     */
    public List<TempDataBean> synQueryData(long timeStamp) {

        // Uses the same filters and order as the asynchronous queryDataByTime(long, callback), but
        // runs on the calling thread, so a main-thread caller waits for the whole query.
        QueryBuilder<TempDataBean> listQuery = getDao().queryBuilder();
        listQuery.orderAsc(TempDataBeanDao.Properties.StartTimeStamp);//正序
        listQuery.where(TempDataBeanDao.Properties.StartTimeStamp.ge(timeStamp));//开始时间大于等于  时间戳
        listQuery.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//healthCode
        listQuery.where(TempDataBeanDao.Properties.DataType.eq(1));//数据类型为1
        // list() loads every match at once and gives an empty list when nothing matches.
        return listQuery.build().list();

    }

    public void save(TempDataBean tempDataBean) {
        // How the row is written is up to DBUtil.save, and this class only supplies its DAO;
        // saveList works the same way for a batch.
        DBUtil.getInstance().save(getDao(), tempDataBean);
    }

    public void saveList(List<TempDataBean> tempDataBeans) {
        DBUtil.getInstance().saveList(getDao(), tempDataBeans);
    }

    /**
     * 异步查询
     *
     * @param startTimeMill
     * @param endTimeMill
     * @param callback
     */
    public void queryDataByTime(long startTimeMill, long endTimeMill, IDataCallback<List<TempDataBean>> callback) {

        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<TempDataBean> listQuery = getDao().queryBuilder();
        listQuery.orderDesc(TempDataBeanDao.Properties.StartTimeStamp);//倒序排列
        // Both bounds are inclusive and DataType is not filtered here, so with range 100 to 200,
        // rows at 100, 150 and 200 come back as 200, 150, 100.
        listQuery.where(TempDataBeanDao.Properties.StartTimeStamp.ge(startTimeMill));//先开时间大于开始时间
        listQuery.where(TempDataBeanDao.Properties.StartTimeStamp.le(endTimeMill));//先开时间小于结束时间
        listQuery.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//根据自己healthCode筛选
        session.queryList(listQuery.build());//异步查询

    }


    /**
     * 异步查询所有数据
     *
     * @param callback
     */
    public void queryAllData(IDataCallback<List<TempDataBean>> callback) {
        AsyncSession session = getAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));//准备异步查询，绑定回调
        QueryBuilder<TempDataBean> query = getDao().queryBuilder();
        // Every row of the current user is returned, oldest start first.
        query.orderAsc(TempDataBeanDao.Properties.StartTimeStamp);//sql 正序查询 startTime 越往后  越后
        query.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//根据自己healthCode筛选
        session.queryList(query.build());//异步查询
    }

    /**
     * 同步查询 没有上传上的数据 数据库
     */
    public List<TempDataBean> queryNotUploadToHiResearch() {
        QueryBuilder<TempDataBean> listQuery = getDao().queryBuilder();
        listQuery.orderAsc(TempDataBeanDao.Properties.StartTimeStamp);//正序
        listQuery.where(TempDataBeanDao.Properties.Id.eq(UserInfoManager.getInstance().getHealthCode()));//根据自己healthCode筛选
        // Only rows whose UploadToHiResearch flag is false are returned, oldest first, and the
        // flag is left unchanged here.
        listQuery.where(TempDataBeanDao.Properties.UploadToHiResearch.eq(false));//查询没有 false上传的数据
        return listQuery.build().list();
    }

}
