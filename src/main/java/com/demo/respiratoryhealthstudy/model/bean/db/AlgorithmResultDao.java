/*
 * AlgorithmResultDao builds and drops the ALGORITHM_RESULT table and converts AlgorithmResult
 * objects to and from its rows for greenDAO's AbstractDao. bindValues copies the entity's getters
 * into 1-based statement parameters, and readEntity reads 0-based cursor columns, starting at the
 * given offset, back into the constructor or the setters. The table has no key column, so the key
 * type is Void and every key method returns null or false. createTable's column order, the binding
 * indexes, the cursor offsets and the Properties numbers all have to agree.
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
 * DAO for table "ALGORITHM_RESULT".
 */
public class AlgorithmResultDao extends AbstractDao<AlgorithmResult, Void> {

    /**
     * The table name used by the DDL below. It must match the quoted name inside createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ALGORITHM_RESULT";

    public AlgorithmResultDao(DaoConfig config) {
        super(config);
    }

    public AlgorithmResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so it
        // is safe to repeat at startup. With false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only DATA_UNIQUE_ID has a constraint beyond NOT NULL, and no PRIMARY KEY is declared, so
        // rows are told apart only by SQLite's implicit rowid. Primitive fields get NOT NULL
        // because they can never be null. String fields stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_RESULT\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE," + // 0: dataUniqueId
                "\"HEALTH_CODE\" TEXT," + // 1: healthCode
                "\"START_TIMESTAMP\" INTEGER NOT NULL," + // 2: startTimestamp
                "\"END_TIMESTAMP\" INTEGER NOT NULL," + // 3: endTimestamp
                "\"JUDGE_THRESH\" REAL NOT NULL," + // 4: judgeThresh
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL," + // 5: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL," + // 6: showRespRiskLevel
                "\"ADVICE_NUMBER\" INTEGER NOT NULL," + // 7: adviceNumber
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"DEVICE_NAME\" TEXT," + // 9: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 10: deviceVersion
                "\"PHYSIC_INFECT_PROB\" REAL NOT NULL," + // 11: physicInfectProb
                "\"PHYSIC_URTIPROB\" REAL NOT NULL," + // 12: physicURTIProb
                "\"PHYSIC_PNEU_PROB\" REAL NOT NULL," + // 13: physicPneuProb
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL," + // 14: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 15: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes all stored results. With ifExists false it fails when the
        // table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_RESULT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmResult entity) {
        // Clearing first matters because statements are reused. A null string is skipped, not
        // bound, so without this it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            // Parameter n holds column n-1. For example, judgeThresh is column 4 in createTable
            // and Properties, bound at index 5 and read from cursor offset+4.
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        stmt.bindLong(3, entity.getStartTimestamp());
        stmt.bindLong(4, entity.getEndTimestamp());
        // The float is widened to double for REAL storage. readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(5, entity.getJudgeThresh());
        stmt.bindLong(6, entity.getRespRiskLevel());
        stmt.bindLong(7, entity.getShowRespRiskLevel());
        stmt.bindLong(8, entity.getAdviceNumber());
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        stmt.bindDouble(12, entity.getPhysicInfectProb());
        stmt.bindDouble(13, entity.getPhysicURTIProb());
        stmt.bindDouble(14, entity.getPhysicPneuProb());
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(15, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(16, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    /**
     * This overload binds exactly what the DatabaseStatement version binds. A column added to one
     * has to be added to the other with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmResult entity) {
        stmt.clearBindings();
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(2, healthCode);
        }
        stmt.bindLong(3, entity.getStartTimestamp());
        stmt.bindLong(4, entity.getEndTimestamp());
        stmt.bindDouble(5, entity.getJudgeThresh());
        stmt.bindLong(6, entity.getRespRiskLevel());
        stmt.bindLong(7, entity.getShowRespRiskLevel());
        stmt.bindLong(8, entity.getAdviceNumber());
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        stmt.bindDouble(12, entity.getPhysicInfectProb());
        stmt.bindDouble(13, entity.getPhysicURTIProb());
        stmt.bindDouble(14, entity.getPhysicPneuProb());
        stmt.bindLong(15, entity.getUploadToParse() ? 1L : 0L);
        stmt.bindLong(16, entity.getUploadToHiResearch() ? 1L : 0L);
    }

    /**
     * There is no key column, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public AlgorithmResult readEntity(Cursor cursor, int offset) {
        // Cursor column offset+i holds table column i. offset is the position of this entity's
        // first column in the cursor. Null text columns become null strings. A boolean is true
        // when its stored short is nonzero, so 1 gives true and 0 gives false.
        return new AlgorithmResult(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
            cursor.getLong(offset + 2), // startTimestamp
            cursor.getLong(offset + 3), // endTimestamp
            cursor.getFloat(offset + 4), // judgeThresh
            cursor.getInt(offset + 5), // respRiskLevel
            cursor.getInt(offset + 6), // showRespRiskLevel
            cursor.getInt(offset + 7), // adviceNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceVersion
            cursor.getFloat(offset + 11), // physicInfectProb
            cursor.getFloat(offset + 12), // physicURTIProb
            cursor.getFloat(offset + 13), // physicPneuProb
            cursor.getShort(offset + 14) != 0, // uploadToParse
            cursor.getShort(offset + 15) != 0 // uploadToHiResearch
        );
    }

    @Override
    public void readEntity(Cursor cursor, AlgorithmResult entity, int offset) {
        // Sets all 16 fields, so nothing from the instance's earlier state survives the refill.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTimestamp(cursor.getLong(offset + 2));
        entity.setEndTimestamp(cursor.getLong(offset + 3));
        entity.setJudgeThresh(cursor.getFloat(offset + 4));
        entity.setRespRiskLevel(cursor.getInt(offset + 5));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 6));
        entity.setAdviceNumber(cursor.getInt(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhysicInfectProb(cursor.getFloat(offset + 11));
        entity.setPhysicURTIProb(cursor.getFloat(offset + 12));
        entity.setPhysicPneuProb(cursor.getFloat(offset + 13));
        entity.setUploadToParse(cursor.getShort(offset + 14) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 15) != 0);
    }

    /**
     * rowId is ignored because the entity has no field that holds a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(AlgorithmResult entity, long rowId) {
        return null;
    }

    /**
     * Returns null for any entity, so AbstractDao's key-based operations have no key to work with
     * on this table.
     */
    @Override
    public Void getKey(AlgorithmResult entity) {
        return null;
    }

    /**
     * false for any entity, matching the null returned by getKey.
     */
    @Override
    public boolean hasKey(AlgorithmResult entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity AlgorithmResult: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * Each Property's number is its column index and its last argument the column name. Both
         * must match createTable, including the PHYSIC_URTIPROB spelling, or queries on that
         * property hit the wrong or a missing column.
         */
        public static final Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public static final Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
        public static final Property StartTimestamp = new Property(2, long.class, "startTimestamp", false, "START_TIMESTAMP");
        public static final Property EndTimestamp = new Property(3, long.class, "endTimestamp", false, "END_TIMESTAMP");
        public static final Property JudgeThresh = new Property(4, float.class, "judgeThresh", false, "JUDGE_THRESH");
        public static final Property RespRiskLevel = new Property(5, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public static final Property ShowRespRiskLevel = new Property(6, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public static final Property AdviceNumber = new Property(7, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public static final Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public static final Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public static final Property DeviceVersion = new Property(10, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public static final Property PhysicInfectProb = new Property(11, float.class, "physicInfectProb", false, "PHYSIC_INFECT_PROB");
        public static final Property PhysicURTIProb = new Property(12, float.class, "physicURTIProb", false, "PHYSIC_URTIPROB");
        public static final Property PhysicPneuProb = new Property(13, float.class, "physicPneuProb", false, "PHYSIC_PNEU_PROB");
        /**
         * Boolean properties are compared against the stored 1 or 0.
         */
        public static final Property UploadToParse = new Property(14, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public static final Property UploadToHiResearch = new Property(15, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }
}
