/*
 * Maps TempDataBean objects to the TEMP_DATA_BEAN table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes fields into parameters 1 to 9,
 * and readEntity reads columns offset+0 to offset+8 back into a bean. Column order, parameter
 * numbers, cursor positions and Properties ordinals agree one to one and must change together.
 * Rows have no primary key, and the ID column is ordinary text, so the key methods report none.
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
 * DAO for table "TEMP_DATA_BEAN".
 */
public class TempDataBeanDao extends AbstractDao<TempDataBean, Void> {

    public static final String TABLENAME = "TEMP_DATA_BEAN";

    public TempDataBeanDao(DaoConfig config) {
        super(config);
    }

    public TempDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every int and long column is NOT NULL, which the bindings always satisfy because
        // primitives are bound on every write; only ID and DATA_UNIQUE_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_DATA_BEAN\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"BODY_TEMPERATURE\" INTEGER NOT NULL," + // 1: bodyTemperature
                "\"SKIN_TEMPERATURE\" INTEGER NOT NULL," + // 2: skinTemperature
                "\"AMBIENT_TEMPERATURE\" INTEGER NOT NULL," + // 3: ambientTemperature
                "\"CONFIDENCE\" INTEGER NOT NULL," + // 4: confidence
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 5: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL," + // 6: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL," + // 7: uploadToHiResearch
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 8: dataUniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the DROP fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempDataBean entity) {
        // Clears the previous row's bindings first, so a null id or dataUniqueId, which is skipped
        // below, becomes NULL instead of a stale value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBodyTemperature());
        stmt.bindLong(3, entity.getSkinTemperature());
        stmt.bindLong(4, entity.getAmbientTemperature());
        stmt.bindLong(5, entity.getConfidence());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        // Booleans become 1 or 0.
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
        // A null dataUniqueId leaves parameter 9 NULL; SQLite lets many rows hold NULL in a UNIQUE
        // column, while two rows with the same text collide.
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(9, dataUniqueId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempDataBean entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBodyTemperature());
        stmt.bindLong(3, entity.getSkinTemperature());
        stmt.bindLong(4, entity.getAmbientTemperature());
        stmt.bindLong(5, entity.getConfidence());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(9, dataUniqueId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TempDataBean readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset; with offset 0, body temperature comes from column
        // 1 and the upload flag from column 7, where any nonzero value reads as true.
        return new TempDataBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // bodyTemperature
            cursor.getInt(offset + 2), // skinTemperature
            cursor.getInt(offset + 3), // ambientTemperature
            cursor.getInt(offset + 4), // confidence
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getInt(offset + 6), // dataType
            cursor.getShort(offset + 7) != 0, // uploadToHiResearch
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // dataUniqueId
        );
    }

    @Override
    public void readEntity(Cursor cursor, TempDataBean entity, int offset) {
        // Refills an existing bean in place, overwriting all nine fields, with null for a NULL id
        // or dataUniqueId.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBodyTemperature(cursor.getInt(offset + 1));
        entity.setSkinTemperature(cursor.getInt(offset + 2));
        entity.setAmbientTemperature(cursor.getInt(offset + 3));
        entity.setConfidence(cursor.getInt(offset + 4));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setDataType(cursor.getInt(offset + 6));
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
        entity.setDataUniqueId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Void updateKeyAfterInsert(TempDataBean entity, long rowId) {
        // The rowid of the insert is ignored; the bean has no field for it.
        return null;
    }

    @Override
    public Void getKey(TempDataBean entity) {
        // Returns null for every entity, so these rows have no key to be looked up by.
        return null;
    }

    @Override
    public boolean hasKey(TempDataBean entity) {
        // Always false, so greenDAO's save() inserts rather than updates.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity TempDataBean: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * Id is not flagged as primary key here (fourth argument false), matching the plain TEXT
         * ID column.
         */
        public static final Property Id = new Property(0, String.class, "id", false, "ID");
        public static final Property BodyTemperature = new Property(1, int.class, "bodyTemperature", false, "BODY_TEMPERATURE");
        public static final Property SkinTemperature = new Property(2, int.class, "skinTemperature", false, "SKIN_TEMPERATURE");
        public static final Property AmbientTemperature = new Property(3, int.class, "ambientTemperature", false, "AMBIENT_TEMPERATURE");
        public static final Property Confidence = new Property(4, int.class, "confidence", false, "CONFIDENCE");
        public static final Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public static final Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
        public static final Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public static final Property DataUniqueId = new Property(8, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
    }
}
