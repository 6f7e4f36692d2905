/*
 * HiUserInfoDao creates and drops the HI_USER_INFO table and maps HiUserInfo objects, made of a
 * text id and a userInfo string, to its rows for greenDAO's AbstractDao. The id is the primary
 * key. bindValues writes both strings to statement parameters 1 and 2, and readEntity reads cursor
 * columns offset and offset+1 back, with NULL mapped to null. The key methods all use getId.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HI_USER_INFO".
 */
public class HiUserInfoDao extends AbstractDao<HiUserInfo, String> {

    public static final String TABLENAME = "HI_USER_INFO";

    public HiUserInfoDao(DaoConfig config) {
        super(config);
    }

    public HiUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the TEXT primary key and must not be null. USER_INFO may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"HI_USER_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"USER_INFO\" TEXT );"); // 1: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiUserInfo entity) {
        // Without clearing, a null id or userInfo would keep the last entity's bound value instead
        // of becoming NULL.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HiUserInfo entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id in this entity's first cursor column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HiUserInfo readEntity(Cursor cursor, int offset) {
        return new HiUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userInfo
        );
    }

    @Override
    public void readEntity(Cursor cursor, HiUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(HiUserInfo entity, long rowId) {
        // The text id is the key, so the numeric rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(HiUserInfo entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HiUserInfo entity) {
        // Requires a non-null entity. An entity whose id is null has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity HiUserInfo: column numbers and names as in createTable. */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The nullable column. A null userInfo is stored as NULL and read back as null.
         */
        public static final Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
    }
}
