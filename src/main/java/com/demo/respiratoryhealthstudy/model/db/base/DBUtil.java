package com.demo.respiratoryhealthstudy.model.db.base;

import android.database.Cursor;

import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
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

    /**
     * Saves in one transaction, and an upload flag set on the stored row of the same DATA_UNIQUE_ID
     * stays set: the Parse and the research cloud uploads each mark their flag on rows they read
     * before the other one saved.
     */
    public <T> void saveList(AbstractDao<T, ?> dao, List<T> entities) {
        if (entities != null && !entities.isEmpty()) {
            dao.getSession().runInTx(() -> {
                for (Property flag : dao.getProperties()) {
                    if (flag.name.startsWith("uploadTo")) {
                        keepSetFlag(dao, flag, entities);
                    }
                }
                dao.insertOrReplaceInTx(entities);
            });
        }
    }

    private static <T> void keepSetFlag(AbstractDao<T, ?> dao, Property flag, List<T> entities) {
        String sql = "SELECT 1 FROM " + dao.getTablename() + " WHERE DATA_UNIQUE_ID = ? AND " + flag.columnName + " = 1";
        String setter = "set" + Character.toUpperCase(flag.name.charAt(0)) + flag.name.substring(1);
        try {
            for (T entity : entities) {
                Object id = entity.getClass().getMethod("getDataUniqueId").invoke(entity);
                try (Cursor stored = dao.getDatabase().rawQuery(sql, new String[]{String.valueOf(id)})) {
                    if (stored.moveToFirst()) {
                        entity.getClass().getMethod(setter, boolean.class).invoke(entity, true);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void asyncSave(Object entity, IDataCallback callback) {
        AsyncSession session = DBManager.getmDaoSession().startAsyncSession();
        session.setListenerMainThread(new DataAsyncOperationListener(callback));
        session.insertOrReplace(entity);
    }
}
