/*
 * Maps Spo2DataBean objects to SPO2_DATA_BEAN through greenDAO's AbstractDao. The two integer
 * lists are not stored as SQL arrays: bindValues turns each into text with a ListIntConvert before
 * binding, and readEntity turns the text back into a list, so both directions depend on the same
 * converter. Schema order in createTable, parameters 1 to 8 in bindValues, cursor positions
 * offset+0 to offset+7 and the Properties ordinals line up and must change together. There is no
 * primary key, so the key methods report none.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPO2_DATA_BEAN".
 */
public class Spo2DataBeanDao extends AbstractDao<Spo2DataBean, Void> {

    public static final String TABLENAME = "SPO2_DATA_BEAN";

    /**
     * One converter per list column; the DAO keeps them for its lifetime and uses them on every
     * write and read.
     */
    private final ListIntConvert spo2SqiArrConverter = new ListIntConvert();
    private final ListIntConvert spo2DataArrConverter = new ListIntConvert();

    public Spo2DataBeanDao(DaoConfig config) {
        super(config);
    }

    public Spo2DataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SPO2_SQI_ARR and SPO2_DATA_ARR are TEXT because they hold the converter's string form of
        // each list.
        db.execSQL("CREATE TABLE " + constraint + "\"SPO2_DATA_BEAN\" (" +
                "\"HEALTH_CODE\" TEXT," + // 0: healthCode
                "\"SPO2_DATA_LEN\" INTEGER NOT NULL," + // 1: spo2DataLen
                "\"SPO2_SQI_ARR\" TEXT," + // 2: spo2SqiArr
                "\"SPO2_DATA_ARR\" TEXT," + // 3: spo2DataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 4: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL," + // 5: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL," + // 6: uploadToHiResearch
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 7: dataUniqueId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPO2_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Spo2DataBean entity) {
        // Cleared first because the statement is reused: a null list or string is skipped rather
        // than bound, and only a cleared parameter then stays NULL instead of holding the previous
        // row's value.
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getSpo2DataLen());
        List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
        // A null list skips the converter and leaves column 3 NULL; an empty list is still passed
        // to the converter.
        if (spo2SqiArr != null) {
            stmt.bindString(3, spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
        }
        List<Integer> spo2DataArr = entity.getSpo2DataArr();
        if (spo2DataArr != null) {
            stmt.bindString(4, spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        // true is stored as 1, false as 0.
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L : 0L);
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(8, dataUniqueId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Spo2DataBean entity) {
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getSpo2DataLen());
        List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
        if (spo2SqiArr != null) {
            stmt.bindString(3, spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
        }
        List<Integer> spo2DataArr = entity.getSpo2DataArr();
        if (spo2DataArr != null) {
            stmt.bindString(4, spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        stmt.bindLong(7, entity.getUploadToHiResearch() ? 1L : 0L);
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(8, dataUniqueId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Spo2DataBean readEntity(Cursor cursor, int offset) {
        // A NULL list column gives a null list without calling the converter, so a list written as
        // null reads back as null; any nonzero flag value reads as true.
        return new Spo2DataBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.getInt(offset + 1), // spo2DataLen
            cursor.isNull(offset + 2) ? null : spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // spo2SqiArr
            cursor.isNull(offset + 3) ? null : spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // spo2DataArr
            cursor.getLong(offset + 4), // startTimeStamp
            cursor.getInt(offset + 5), // dataType
            cursor.getShort(offset + 6) != 0, // uploadToHiResearch
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // dataUniqueId
        );
    }

    @Override
    public void readEntity(Cursor cursor, Spo2DataBean entity, int offset) {
        // Overwrites every field of the given entity, starting at column offset; with offset 2,
        // healthCode comes from column 2 and dataUniqueId from column 9.
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpo2DataLen(cursor.getInt(offset + 1));
        entity.setSpo2SqiArr(cursor.isNull(offset + 2) ? null : spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setSpo2DataArr(cursor.isNull(offset + 3) ? null : spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setStartTimeStamp(cursor.getLong(offset + 4));
        entity.setDataType(cursor.getInt(offset + 5));
        entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
        entity.setDataUniqueId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Void updateKeyAfterInsert(Spo2DataBean entity, long rowId) {
        // The insert rowid is dropped; the entity has no field for it.
        return null;
    }

    @Override
    public Void getKey(Spo2DataBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(Spo2DataBean entity) {
        // Always false, so greenDAO's save() always inserts a new row for this type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity Spo2DataBean: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * Ordinals match readEntity's cursor positions; false in the fourth argument marks that
         * none is a primary key.
         */
        public static final Property HealthCode = new Property(0, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property Spo2DataLen = new Property(1, int.class, "spo2DataLen", false, "SPO2_DATA_LEN");
        /**
         * Typed String.class although the bean field is a List<Integer>, since the property
         * describes the stored text column; a condition on it matches against that text, not list
         * elements.
         */
        public static final Property Spo2SqiArr = new Property(2, String.class, "spo2SqiArr", false, "SPO2_SQI_ARR");
        public static final Property Spo2DataArr = new Property(3, String.class, "spo2DataArr", false, "SPO2_DATA_ARR");
        public static final Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public static final Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
        public static final Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public static final Property DataUniqueId = new Property(7, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
    }
}
