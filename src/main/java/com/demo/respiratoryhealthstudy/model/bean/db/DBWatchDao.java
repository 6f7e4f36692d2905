/*
 * DBWatchDao creates and drops the DBWATCH table and maps DBWatch objects to its rows for
 * greenDAO's AbstractDao, with the text uuid as primary key. bindValues writes the fields to
 * 1-based statement parameters and readEntity reads 0-based cursor columns from an offset. The
 * Device field passes through a WatchConvert owned by this DAO in both directions, with null kept
 * as NULL. The key methods all use the uuid.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.WatchConvert;
import com.huawei.wearengine.device.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBWATCH".
 */
public class DBWatchDao extends AbstractDao<DBWatch, String> {

    public static final String TABLENAME = "DBWATCH";

    /**
     * The converter is created with each DAO instance and used for DEVICE in both directions. Its
     * output is what is stored and what queries on Properties.Device must compare against.
     */
    private final WatchConvert deviceConverter = new WatchConvert();

    public DBWatchDao(DaoConfig config) {
        super(config);
    }

    public DBWatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so each device uuid has at most one row. DEVICE is
        // the converter's text, and CAPACITY_STATE is 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWATCH\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL," + // 0: uuid
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE\" TEXT," + // 2: device
                "\"CAPACITY_STATE\" INTEGER NOT NULL );"); // 3: capacityState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWATCH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBWatch entity) {
        // Clearing first keeps a null uuid, user id or device from inheriting the previous
        // entity's value, so it stores NULL. A null uuid then breaks the NOT NULL key.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        Device device = entity.getDevice();
        if (device != null) {
            // The converter is called only for a non-null device, so it never receives null.
            stmt.bindString(3, deviceConverter.convertToDatabaseValue(device));
        }
        stmt.bindLong(4, entity.getCapacityState() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBWatch entity) {
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        Device device = entity.getDevice();
        if (device != null) {
            stmt.bindString(3, deviceConverter.convertToDatabaseValue(device));
        }
        stmt.bindLong(4, entity.getCapacityState() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the uuid at column 0 of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBWatch readEntity(Cursor cursor, int offset) {
        // A NULL DEVICE column gives a null device without calling the converter. capacityState is
        // true for any nonzero stored value.
        return new DBWatch(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 2)), // device
            cursor.getShort(offset + 3) != 0 // capacityState
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBWatch entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice(cursor.isNull(offset + 2) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCapacityState(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DBWatch entity, long rowId) {
        // rowId is ignored because the key is the uuid the entity already holds, not the SQLite
        // rowid.
        return entity.getUuid();
    }

    @Override
    public String getKey(DBWatch entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getUuid() : null;
    }

    @Override
    public boolean hasKey(DBWatch entity) {
        // Unlike getKey, this requires a non-null entity.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity DBWatch: column numbers and names as in createTable. */
    public static class Properties {
        public static final Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Declared as String.class because the column holds the converter's text, not a Device.
         */
        public static final Property Device = new Property(2, String.class, "device", false, "DEVICE");
        public static final Property CapacityState = new Property(3, boolean.class, "capacityState", false, "CAPACITY_STATE");
    }
}
