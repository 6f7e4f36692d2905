/*
 * Maps RespRateData objects to rows of the RESP_RATE_DATA table through greenDAO's AbstractDao.
 * createTable and dropTable issue the schema statements. On writes, bindValues turns each field
 * into a statement parameter, converting the two list fields to TEXT with the converter fields. On
 * reads, both readEntity overloads pull the same columns back from a cursor and turn the TEXT back
 * into lists. The column order is shared by createTable, the bind indices (column number plus
 * one), the cursor offsets and Properties, so all four must change together. The table has no
 * primary key, so every key hook returns null or false.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListFloatConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESP_RATE_DATA".
 */
public class RespRateDataDao extends AbstractDao<RespRateData, Void> {

    public static final String TABLENAME = "RESP_RATE_DATA";

    /**
     * Converts the confidence list to and from the TEXT held in CONFIDENCE_ARR; this one instance
     * serves every bind and read of this DAO.
     */
    private final ListIntConvert confidenceArrConverter = new ListIntConvert();
    /**
     * Same role for the float list in RESP_RATE_DATA_ARR; the stored text is whatever
     * ListFloatConvert produces.
     */
    private final ListFloatConvert respRateDataArrConverter = new ListFloatConvert();

    public RespRateDataDao(DaoConfig config) {
        super(config);
    }

    public RespRateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATA_UNIQUE_ID is UNIQUE: inserting a second row with the same non-null id breaks the
        // constraint, while SQLite lets any number of rows hold NULL there. The columns without
        // NOT NULL are exactly the ones bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_DATA\" (" +
                "\"HEALTH_CODE\" TEXT," + // 0: healthCode
                "\"RESP_RATE_DATA_LEN\" INTEGER NOT NULL," + // 1: respRateDataLen
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 2: dataUniqueId
                "\"CONFIDENCE_ARR\" TEXT," + // 3: confidenceArr
                "\"RESP_RATE_DATA_ARR\" TEXT," + // 4: respRateDataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 5: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL," + // 6: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateData entity) {
        // A statement is reused from row to row, and clearing first resets every parameter to
        // NULL. Without it, a null field skipped below would be written with the previous row's
        // value.
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getRespRateDataLen());
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            // The list goes in as a single TEXT value from the converter; a null list is left
            // unbound and so is stored as NULL.
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }
        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateData entity) {
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        stmt.bindLong(2, entity.getRespRateDataLen());
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }
        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RespRateData readEntity(Cursor cursor, int offset) {
        return new RespRateData(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.getInt(offset + 1), // respRateDataLen
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataUniqueId
            cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // confidenceArr
            cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // respRateDataArr
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getInt(offset + 6), // dataType
            cursor.getShort(offset + 7) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, RespRateData entity, int offset) {
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRespRateDataLen(cursor.getInt(offset + 1));
        entity.setDataUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfidenceArr(cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRespRateDataArr(cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setDataType(cursor.getInt(offset + 6));
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(RespRateData entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(RespRateData entity) {
        return null;
    }

    @Override
    public boolean hasKey(RespRateData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity RespRateData: column numbers and names as in createTable. */
    public static class Properties {
        public static final Property HealthCode = new Property(0, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property RespRateDataLen = new Property(1, int.class, "respRateDataLen", false, "RESP_RATE_DATA_LEN");
        public static final Property DataUniqueId = new Property(2, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property ConfidenceArr = new Property(3, String.class, "confidenceArr", false, "CONFIDENCE_ARR");
        public static final Property RespRateDataArr = new Property(4, String.class, "respRateDataArr", false, "RESP_RATE_DATA_ARR");
        public static final Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public static final Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
        public static final Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
