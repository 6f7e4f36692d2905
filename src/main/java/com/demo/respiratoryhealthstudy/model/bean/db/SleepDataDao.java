/*
 * Maps SleepData objects to the SLEEP_DATA table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, both bindValues methods write fields into parameters 1 to 7, and
 * both readEntity methods read columns offset+0 to offset+6 back. Column order in createTable,
 * parameter numbers, cursor positions and Properties ordinals must all agree, so a new column
 * means editing all four places. The table has no primary key, so every key method reports none.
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
 * DAO for table "SLEEP_DATA".
 */
public class SleepDataDao extends AbstractDao<SleepData, Void> {

    public static final String TABLENAME = "SLEEP_DATA";

    public SleepDataDao(DaoConfig config) {
        super(config);
    }

    public SleepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false the CREATE fails when
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DATA\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 0: dataUniqueId
                "\"HEALTH_CODE\" TEXT," + // 1: healthCode
                "\"START_TIME\" INTEGER NOT NULL," + // 2: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 3: endTime
                "\"END_TYPE\" INTEGER NOT NULL," + // 4: endType
                "\"INDEX\" INTEGER NOT NULL," + // 5: index
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 6: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepData entity) {
        // The statement is reused for many rows, so old bindings are cleared first; otherwise a
        // null healthCode would leave the previous row's value in parameter 2 instead of NULL.
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getEndType());
        stmt.bindLong(6, entity.getIndex());
        // Booleans are stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    /**
     * Same bindings as the DatabaseStatement version, for Android's SQLiteStatement; keep both in
     * step, or the two write paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepData entity) {
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getEndType());
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SleepData readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so a row can start inside a wider cursor; with
        // offset 3, dataUniqueId comes from column 3 and uploadToHiResearch from column 9, where
        // any nonzero value reads as true.
        return new SleepData(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
            cursor.getLong(offset + 2), // startTime
            cursor.getLong(offset + 3), // endTime
            cursor.getInt(offset + 4), // endType
            cursor.getInt(offset + 5), // index
            cursor.getShort(offset + 6) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, SleepData entity, int offset) {
        // Fills an existing entity instead of creating one; every field is overwritten, and string
        // fields go back to null when their column is NULL.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setEndType(cursor.getInt(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(SleepData entity, long rowId) {
        // The SQLite rowid from the insert is ignored because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(SleepData entity) {
        return null;
    }

    @Override
    public boolean hasKey(SleepData entity) {
        // Always false, so no entity counts as having a key and greenDAO's save() always inserts a
        // new row.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity SleepData: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the cursor positions in readEntity; the fourth argument false
         * marks that none of these is a primary key.
         */
        public static final Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public static final Property EndType = new Property(4, int.class, "endType", false, "END_TYPE");
        public static final Property Index = new Property(5, int.class, "index", false, "INDEX");
        public static final Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
