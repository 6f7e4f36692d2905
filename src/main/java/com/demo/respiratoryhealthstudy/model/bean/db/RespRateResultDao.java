/*
 * Maps RespRateResult objects to rows of RESP_RATE_RESULT through greenDAO's AbstractDao. The
 * thirteen columns keep one order everywhere: in createTable, in bindValues (parameter index =
 * column number + 1), in both readEntity overloads (cursor index = offset + column number) and in
 * Properties. On writes, the ItemResp list is turned into TEXT by the converter field; on reads,
 * that text is turned back into a list. There is no primary key, so every key hook returns null or
 * false, and rows are told apart only by the values they hold, such as the UNIQUE DATA_UNIQUE_ID.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ItemRespConvert;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESP_RATE_RESULT".
 */
public class RespRateResultDao extends AbstractDao<RespRateResult, Void> {

    public static final String TABLENAME = "RESP_RATE_RESULT";

    /**
     * Converts the ItemResp list to and from the TEXT held in ITEM_RESP_LIST; one instance serves
     * every row.
     */
    private final ItemRespConvert itemRespListConverter = new ItemRespConvert();

    public RespRateResultDao(DaoConfig config) {
        super(config);
    }

    public RespRateResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table is a no-op
        // instead of an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only DATA_UNIQUE_ID, HEALTH_CODE and ITEM_RESP_LIST accept NULL. A duplicate non-null
        // DATA_UNIQUE_ID breaks the UNIQUE constraint, so the insert fails. MIN_RESP, MAX_RESP and
        // AVE_RESP are REAL, matching bindDouble and getFloat below.
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_RESULT\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 0: dataUniqueId
                "\"HEALTH_CODE\" TEXT," + // 1: healthCode
                "\"START_TIME_STAMP\" INTEGER NOT NULL," + // 2: startTimeStamp
                "\"SLEEP_START_TIME\" INTEGER NOT NULL," + // 3: sleepStartTime
                "\"SLEEP_END_TIME\" INTEGER NOT NULL," + // 4: sleepEndTime
                "\"MEASURE_NUMBER\" INTEGER NOT NULL," + // 5: measureNumber
                "\"ITEM_RESP_LIST\" TEXT," + // 6: itemRespList
                "\"MIN_RESP\" REAL NOT NULL," + // 7: minResp
                "\"MAX_RESP\" REAL NOT NULL," + // 8: maxResp
                "\"AVE_RESP\" REAL NOT NULL," + // 9: aveResp
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL," + // 10: lastUpdateTime
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL," + // 11: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 12: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_RESULT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateResult entity) {
        // Resets every parameter to NULL first. Because the statement is reused, a null field
        // skipped below would otherwise carry the previous row's value.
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
        stmt.bindLong(4, entity.getSleepStartTime());
        stmt.bindLong(5, entity.getSleepEndTime());
        stmt.bindLong(6, entity.getMeasureNumber());
        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            // The converter output is stored as one TEXT value; a null list is left unbound and
            // stored as NULL.
            stmt.bindString(7, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        // The float widens to double for the REAL column; since the widening is exact, getFloat
        // returns the same value later.
        stmt.bindDouble(8, entity.getMinResp());
        stmt.bindDouble(9, entity.getMaxResp());
        stmt.bindDouble(10, entity.getAveResp());
        stmt.bindLong(11, entity.getLastUpdateTime());
        // The booleans become 1 or 0 in INTEGER columns.
        stmt.bindLong(12, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateResult entity) {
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
        stmt.bindLong(4, entity.getSleepStartTime());
        stmt.bindLong(5, entity.getSleepEndTime());
        stmt.bindLong(6, entity.getMeasureNumber());
        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            stmt.bindString(7, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        stmt.bindDouble(8, entity.getMinResp());
        stmt.bindDouble(9, entity.getMaxResp());
        stmt.bindDouble(10, entity.getAveResp());
        stmt.bindLong(11, entity.getLastUpdateTime());
        stmt.bindLong(12, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RespRateResult readEntity(Cursor cursor, int offset) {
        return new RespRateResult(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
            cursor.getLong(offset + 2), // startTimeStamp
            cursor.getLong(offset + 3), // sleepStartTime
            cursor.getLong(offset + 4), // sleepEndTime
            cursor.getInt(offset + 5), // measureNumber
            cursor.isNull(offset + 6) ? null : itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // itemRespList
            cursor.getFloat(offset + 7), // minResp
            cursor.getFloat(offset + 8), // maxResp
            cursor.getFloat(offset + 9), // aveResp
            cursor.getLong(offset + 10), // lastUpdateTime
            cursor.getShort(offset + 11) != 0, // uploadToParse
            cursor.getShort(offset + 12) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, RespRateResult entity, int offset) {
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTimeStamp(cursor.getLong(offset + 2));
        entity.setSleepStartTime(cursor.getLong(offset + 3));
        entity.setSleepEndTime(cursor.getLong(offset + 4));
        entity.setMeasureNumber(cursor.getInt(offset + 5));
        entity.setItemRespList(cursor.isNull(offset + 6) ? null : itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setMinResp(cursor.getFloat(offset + 7));
        entity.setMaxResp(cursor.getFloat(offset + 8));
        entity.setAveResp(cursor.getFloat(offset + 9));
        entity.setLastUpdateTime(cursor.getLong(offset + 10));
        entity.setUploadToParse(cursor.getShort(offset + 11) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(RespRateResult entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(RespRateResult entity) {
        return null;
    }

    @Override
    public boolean hasKey(RespRateResult entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity RespRateResult: column numbers and names as in createTable. */
    public static class Properties {
        public static final Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property StartTimeStamp = new Property(2, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public static final Property SleepStartTime = new Property(3, long.class, "sleepStartTime", false, "SLEEP_START_TIME");
        public static final Property SleepEndTime = new Property(4, long.class, "sleepEndTime", false, "SLEEP_END_TIME");
        public static final Property MeasureNumber = new Property(5, int.class, "measureNumber", false, "MEASURE_NUMBER");
        public static final Property ItemRespList = new Property(6, String.class, "itemRespList", false, "ITEM_RESP_LIST");
        public static final Property MinResp = new Property(7, float.class, "minResp", false, "MIN_RESP");
        public static final Property MaxResp = new Property(8, float.class, "maxResp", false, "MAX_RESP");
        public static final Property AveResp = new Property(9, float.class, "aveResp", false, "AVE_RESP");
        public static final Property LastUpdateTime = new Property(10, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public static final Property UploadToParse = new Property(11, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public static final Property UploadToHiResearch = new Property(12, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
