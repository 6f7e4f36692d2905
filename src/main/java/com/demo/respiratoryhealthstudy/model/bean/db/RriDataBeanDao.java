/*
 * Maps RriDataBean objects to rows of RRI_DATA_BEAN through greenDAO's AbstractDao. createTable
 * defines eight columns, and bindValues, both readEntity overloads and Properties all use that
 * same order. The parameter index is the column number plus one, and the cursor index is offset
 * plus the column number. The two integer lists travel as TEXT through their own ListIntConvert
 * instances, and the boolean travels as 1 or 0. There is no primary key, so the key hooks return
 * null or false.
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
 * DAO for table "RRI_DATA_BEAN".
 */
public class RriDataBeanDao extends AbstractDao<RriDataBean, Void> {

    public static final String TABLENAME = "RRI_DATA_BEAN";

    /**
     * Converts the SQI list to and from the TEXT in SQI_RESULT_ARR; the RRI list has its own
     * converter below, though both are of the same type.
     */
    private final ListIntConvert sqiResultArrConverter = new ListIntConvert();
    private final ListIntConvert rriDataArrConverter = new ListIntConvert();

    public RriDataBeanDao(DaoConfig config) {
        super(config);
    }

    public RriDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table is a no-op rather than an
        // SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATA_UNIQUE_ID sits at column 6 here, later than in RESP_RATE_DATA, so its index differs
        // between the two DAOs. A duplicate non-null value breaks the UNIQUE constraint and makes
        // the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"RRI_DATA_BEAN\" (" +
                "\"HEALTH_CODE\" TEXT," + // 0: healthCode
                "\"RRI_DATA_LEN\" INTEGER NOT NULL," + // 1: rriDataLen
                "\"SQI_RESULT_ARR\" TEXT," + // 2: sqiResultArr
                "\"RRI_DATA_ARR\" TEXT," + // 3: rriDataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 4: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL," + // 5: dataType
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 6: dataUniqueId
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RRI_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RriDataBean entity) {
        // Resets all parameters to NULL, so that a null field skipped below doesn't keep a value
        // bound for an earlier row of this reused statement.
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getRriDataLen());
        List<Integer> sqiResultArr = entity.getSqiResultArr();
        if (sqiResultArr != null) {
            // The list is stored as the converter's TEXT; a null list is left unbound and stored
            // as NULL.
            stmt.bindString(3, sqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
        }
        List<Integer> rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(4, rriDataArrConverter.convertToDatabaseValue(rriDataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(7, dataUniqueId);
        }
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RriDataBean entity) {
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getRriDataLen());
        List<Integer> sqiResultArr = entity.getSqiResultArr();
        if (sqiResultArr != null) {
            stmt.bindString(3, sqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
        }
        List<Integer> rriDataArr = entity.getRriDataArr();
        if (rriDataArr != null) {
            stmt.bindString(4, rriDataArrConverter.convertToDatabaseValue(rriDataArr));
        }
        stmt.bindLong(5, entity.getStartTimeStamp());
        stmt.bindLong(6, entity.getDataType());
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(7, dataUniqueId);
        }
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RriDataBean readEntity(Cursor cursor, int offset) {
        return new RriDataBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.getInt(offset + 1), // rriDataLen
            cursor.isNull(offset + 2) ? null : sqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // sqiResultArr
            cursor.isNull(offset + 3) ? null : rriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // rriDataArr
            cursor.getLong(offset + 4), // startTimeStamp
            cursor.getInt(offset + 5), // dataType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dataUniqueId
            cursor.getShort(offset + 7) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, RriDataBean entity, int offset) {
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRriDataLen(cursor.getInt(offset + 1));
        entity.setSqiResultArr(cursor.isNull(offset + 2) ? null : sqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setRriDataArr(cursor.isNull(offset + 3) ? null : rriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setStartTimeStamp(cursor.getLong(offset + 4));
        entity.setDataType(cursor.getInt(offset + 5));
        entity.setDataUniqueId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(RriDataBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(RriDataBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(RriDataBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity RriDataBean: column numbers and names as in createTable. */
    public static class Properties {
        public static final Property HealthCode = new Property(0, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property RriDataLen = new Property(1, int.class, "rriDataLen", false, "RRI_DATA_LEN");
        public static final Property SqiResultArr = new Property(2, String.class, "sqiResultArr", false, "SQI_RESULT_ARR");
        public static final Property RriDataArr = new Property(3, String.class, "rriDataArr", false, "RRI_DATA_ARR");
        public static final Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public static final Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
        public static final Property DataUniqueId = new Property(6, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
