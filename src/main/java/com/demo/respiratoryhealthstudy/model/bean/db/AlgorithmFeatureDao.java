/*
 * Maps AlgorithmFeature rows to and from the ALGORITHM_FEATURE table for greenDAO. bindValues
 * writes an entity's fields into a statement at 1-based indexes 1 to 9, and the two readEntity
 * methods read the same nine columns from a cursor at offset plus 0 to 8. The four feature lists
 * each pass through their own converter, so the table holds them as text. The table has no primary
 * key, so the key methods return null or false. The column order in createTable, bindValues,
 * readEntity and Properties must stay in step.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRespRateFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRriFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespSpo2FeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespTemperatureFeatureConvert;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALGORITHM_FEATURE".
 */
public class AlgorithmFeatureDao extends AbstractDao<AlgorithmFeature, Void> {

    /**
     * Same text as the quoted name that createTable and dropTable spell out instead of using this
     * constant.
     */
    public static final String TABLENAME = "ALGORITHM_FEATURE";

    /**
     * One converter per list column, shared by both bind methods and both read methods, so each
     * column's text format is defined in one place.
     */
    private final RespRriFeatureConvert rriFeatureArrConverter = new RespRriFeatureConvert();
    private final RespSpo2FeatureConvert spo2FeatureArrConverter = new RespSpo2FeatureConvert();
    private final RespRespRateFeatureConvert respRateFeatureArrConverter = new RespRespRateFeatureConvert();
    private final RespTemperatureFeatureConvert tempFeatureArrConverter = new RespTemperatureFeatureConvert();

    public AlgorithmFeatureDao(DaoConfig config) {
        super(config);
    }

    public AlgorithmFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table is
        // harmless; with false, SQLite fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATA_UNIQUE_ID is UNIQUE but nullable: SQLite lets any number of rows hold NULL there,
        // while a second equal non-null value makes the insert fail. Primitive fields get NOT NULL
        // columns; object fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_FEATURE\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 0: dataUniqueId
                "\"HEALTH_CODE\" TEXT," + // 1: healthCode
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 2: startTimeStamp
                "\"RRI_FEATURE_ARR\" TEXT," + // 3: rriFeatureArr
                "\"SPO2_FEATURE_ARR\" TEXT," + // 4: spo2FeatureArr
                "\"RESP_RATE_FEATURE_ARR\" TEXT," + // 5: respRateFeatureArr
                "\"TEMP_FEATURE_ARR\" TEXT," + // 6: tempFeatureArr
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL," + // 7: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 8: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // All rows in the table are lost; ifExists avoids an error when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_FEATURE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmFeature entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them NULL.
        // Without it, a reused statement would keep the previous entity's value.
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            // Bind indexes start at 1 while cursor offsets start at 0, so the column commented n
            // in createTable binds at n+1.
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        // A primitive that is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getStartTimeStamp());
        List<RespRriFeatureBean> rriFeatureArr = entity.getRriFeatureArr();
        if (rriFeatureArr != null) {
            // A null list becomes a NULL column; an empty list still goes through the converter
            // and is stored as whatever text it returns.
            stmt.bindString(4, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }
        List<RespSpo2FeatureBean> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(5, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }
        List<RespRespRateFeatureBean> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(6, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }
        List<RespTemperatureFeatureBean> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(7, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        // SQLite has no boolean type, so the flags are stored as 1 or 0.
        stmt.bindLong(8, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(9, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    /**
     * The same binding for Android's own SQLiteStatement; greenDAO may use either form, so the two
     * bodies must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmFeature entity) {
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        stmt.bindLong(3, entity.getStartTimeStamp());
        List<RespRriFeatureBean> rriFeatureArr = entity.getRriFeatureArr();
        if (rriFeatureArr != null) {
            stmt.bindString(4, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }
        List<RespSpo2FeatureBean> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(5, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }
        List<RespRespRateFeatureBean> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(6, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }
        List<RespTemperatureFeatureBean> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(7, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        stmt.bindLong(8, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(9, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Void key: there is no primary key to read.
        return null;
    }

    @Override
    public AlgorithmFeature readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. Each nullable column is
        // checked with isNull first; for example, a NULL RRI_FEATURE_ARR gives a null list without
        // calling the converter.
        return new AlgorithmFeature(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
            cursor.getLong(offset + 2), // startTimeStamp
            cursor.isNull(offset + 3) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // rriFeatureArr
            cursor.isNull(offset + 4) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // spo2FeatureArr
            cursor.isNull(offset + 5) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)), // respRateFeatureArr
            cursor.isNull(offset + 6) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)), // tempFeatureArr
            cursor.getShort(offset + 7) != 0, // uploadToParse
            cursor.getShort(offset + 8) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, AlgorithmFeature entity, int offset) {
        // Fills an existing entity from the same columns, in the same order, as the constructor
        // form above.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTimeStamp(cursor.getLong(offset + 2));
        entity.setRriFeatureArr(cursor.isNull(offset + 3) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSpo2FeatureArr(cursor.isNull(offset + 4) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setRespRateFeatureArr(cursor.isNull(offset + 5) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTempFeatureArr(cursor.isNull(offset + 6) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // Reads the 0 or 1 that bindValues writes; any non-zero value counts as true.
        entity.setUploadToParse(cursor.getShort(offset + 7) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(AlgorithmFeature entity, long rowId) {
        // No key is taken from the SQLite rowid after an insert, since the entity has no key
        // field.
        return null;
    }

    @Override
    public Void getKey(AlgorithmFeature entity) {
        return null;
    }

    @Override
    public boolean hasKey(AlgorithmFeature entity) {
        // An entity of this type never counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity AlgorithmFeature: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * Each ordinal and column name matches createTable and the cursor offsets in readEntity.
         */
        public static final Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property StartTimeStamp = new Property(2, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        /**
         * The list properties are typed String, the stored form, so a query condition on them is
         * compared against the converter's text.
         */
        public static final Property RriFeatureArr = new Property(3, String.class, "rriFeatureArr", false, "RRI_FEATURE_ARR");
        public static final Property Spo2FeatureArr = new Property(4, String.class, "spo2FeatureArr", false, "SPO2_FEATURE_ARR");
        public static final Property RespRateFeatureArr = new Property(5, String.class, "respRateFeatureArr", false, "RESP_RATE_FEATURE_ARR");
        public static final Property TempFeatureArr = new Property(6, String.class, "tempFeatureArr", false, "TEMP_FEATURE_ARR");
        /**
         * Declared boolean; the stored value is the 1 or 0 that bindValues writes.
         */
        public static final Property UploadToParse = new Property(7, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public static final Property UploadToHiResearch = new Property(8, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
