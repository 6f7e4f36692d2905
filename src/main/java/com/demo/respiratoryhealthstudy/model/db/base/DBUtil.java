package com.demo.respiratoryhealthstudy.model.db.base;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

import java.util.List;

/**
 * Saving rows. A row whose key or DATA_UNIQUE_ID is stored already is replaced, so rows read,
 * changed (an upload flag set) and saved again are updated in place.
 */
public class DBUtil {
    private static final DBUtil INSTANCE = new DBUtil();

    private DBUtil() {
    }

    public static DBUtil getInstance() {
        return INSTANCE;
    }

    public <T> void save(AbstractDao<T, ?> dao, T entity) {
        if (entity != null) {
            dao.insertOrReplace(entity);
        }
    }

    public <T> void saveList(AbstractDao<T, ?> dao, List<T> entities) {
        if (entities != null && !entities.isEmpty()) {
            dao.insertOrReplaceInTx(entities);
        }
    }

    public void asyncSave(Object entity, IDataCallback callback) {
        AsyncSession session = DBManager.getmDaoSession().startAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.insertOrReplace(entity);
    }
}
