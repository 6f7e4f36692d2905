/*
 * Maps InitiativeTestResult objects to rows of one SQLite table for greenDAO. createTable and
 * dropTable manage the table. The two bindValues methods write the object's 21 fields into
 * statement parameters 1 to 21, and the two readEntity methods read them back from cursor columns
 * offset+0 to offset+20. Four orders must line up: the column order in the CREATE statement, the
 * parameter indexes, the cursor offsets and the ordinals in Properties. Moving a column in one
 * place without the others shifts every later value. The table has no primary key, so the
 * key-related methods return null or false.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListLongConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "INITIATIVE_TEST_RESULT".
*/
public class InitiativeTestResultDao extends AbstractDao<InitiativeTestResult, Void> {

    /**
     * Same name as the quoted one in createTable and dropTable, so renaming one without the others
     * points them at different tables.
     */
    public static final String TABLENAME = "INITIATIVE_TEST_RESULT";

    /**
     * One instance serves both directions for measureTimestamp. convertToDatabaseValue runs when
     * binding parameter 20, and convertToEntityProperty runs when reading offset 19.
     */
    private final ListLongConvert measureTimestampConverter = new ListLongConvert();

    public InitiativeTestResultDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also receives the DaoSession this DAO belongs to; the other constructor takes
     * only the config.
     */
    public InitiativeTestResultDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and reference fields get nullable ones, matching
        // bindValues, which always binds primitives but skips null references. SQLite lets several
        // rows hold NULL in the UNIQUE DATA_UNIQUE_ID column, so uniqueness applies only to rows
        // that have an id. Booleans go into INTEGER columns and the list into a TEXT column.
        db.execSQL("CREATE TABLE " + constraint + "\"INITIATIVE_TEST_RESULT\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"HEALTH_CODE\" TEXT," + // 2: healthCode
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 3: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 4: showRespRiskLevel
                "\"ADVICE_NUMBER\" INTEGER NOT NULL ," + // 5: adviceNumber
                "\"TEMPERATURE\" REAL NOT NULL ," + // 6: temperature
                "\"RESP_RATE\" REAL NOT NULL ," + // 7: respRate
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"DEVICE_NAME\" TEXT," + // 9: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 10: deviceVersion
                "\"IS_SMART_WATCHES\" INTEGER NOT NULL ," + // 11: isSmartWatches
                "\"FUSION_INFECT_PROB\" REAL NOT NULL ," + // 12: fusionInfectProb
                "\"FUSION_URTIPROB\" REAL NOT NULL ," + // 13: fusionURTIProb
                "\"FUSION_PENU_PROB\" REAL NOT NULL ," + // 14: fusionPenuProb
                "\"FUSION_DECISION_THRESHOLD\" REAL NOT NULL ," + // 15: fusionDecisionThreshold
                "\"RESP_FEATURE\" TEXT," + // 16: respFeature
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 17: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 18: uploadToHiResearch
                "\"MEASURE_TIMESTAMP\" TEXT," + // 19: measureTimestamp
                "\"IS_ACTIVE_DATA\" INTEGER NOT NULL );"); // 20: isActiveData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INITIATIVE_TEST_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InitiativeTestResult entity) {
        // Clearing comes first so that a parameter skipped because its field is null goes in as
        // NULL. Without it, that parameter could keep the previous entity's value from an earlier
        // use of the statement.
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            // Parameter indexes start at 1, one above the cursor offsets in readEntity.
            // DATA_UNIQUE_ID is parameter 1 here and offset 0 there.
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        // Floats are widened to double for binding. readEntity narrows them back with getFloat,
        // which recovers the same float value.
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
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
        // Booleans are stored as 1 or 0, and readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
 
        List<Long> measureTimestamp = entity.getMeasureTimestamp();
        if (measureTimestamp != null) {
            // Only a non-null list goes through the converter. A null list leaves parameter 20
            // unbound, so the column stores NULL.
            stmt.bindString(20, measureTimestampConverter.convertToDatabaseValue(measureTimestamp));
        }
        stmt.bindLong(21, entity.getIsActiveData() ? 1L: 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. The two must change together, or the two write paths store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitiativeTestResult entity) {
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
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
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
 
        List<Long> measureTimestamp = entity.getMeasureTimestamp();
        if (measureTimestamp != null) {
            stmt.bindString(20, measureTimestampConverter.convertToDatabaseValue(measureTimestamp));
        }
        stmt.bindLong(21, entity.getIsActiveData() ? 1L: 0L);
    }

    /**
     * The table has no key column, so every row yields null here.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public InitiativeTestResult readEntity(Cursor cursor, int offset) {
        // Passes the columns to the 21-argument constructor in offset order. A NULL text column
        // becomes null, and respFeature stays null because the constructor does no conversion.
        InitiativeTestResult entity = new InitiativeTestResult(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.getLong(offset + 1), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healthCode
            cursor.getInt(offset + 3), // respRiskLevel
            cursor.getInt(offset + 4), // showRespRiskLevel
            cursor.getInt(offset + 5), // adviceNumber
            cursor.getFloat(offset + 6), // temperature
            cursor.getFloat(offset + 7), // respRate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceVersion
            cursor.getShort(offset + 11) != 0, // isSmartWatches
            cursor.getFloat(offset + 12), // fusionInfectProb
            cursor.getFloat(offset + 13), // fusionURTIProb
            cursor.getFloat(offset + 14), // fusionPenuProb
            cursor.getFloat(offset + 15), // fusionDecisionThreshold
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // respFeature
            cursor.getShort(offset + 17) != 0, // uploadToParse
            cursor.getShort(offset + 18) != 0, // uploadToHiResearch
            cursor.isNull(offset + 19) ? null : measureTimestampConverter.convertToEntityProperty(cursor.getString(offset + 19)), // measureTimestamp
            cursor.getShort(offset + 20) != 0 // isActiveData
        );
        return entity;
    }
     
    /**
     * Refills an existing object from the same offsets instead of creating one. Because
     * setRespFeature replaces null with an empty string, a NULL RESP_FEATURE gives "" here and
     * null in the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, InitiativeTestResult entity, int offset) {
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setHealthCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRespRiskLevel(cursor.getInt(offset + 3));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 4));
        entity.setAdviceNumber(cursor.getInt(offset + 5));
        entity.setTemperature(cursor.getFloat(offset + 6));
        entity.setRespRate(cursor.getFloat(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSmartWatches(cursor.getShort(offset + 11) != 0);
        entity.setFusionInfectProb(cursor.getFloat(offset + 12));
        entity.setFusionURTIProb(cursor.getFloat(offset + 13));
        entity.setFusionPenuProb(cursor.getFloat(offset + 14));
        entity.setFusionDecisionThreshold(cursor.getFloat(offset + 15));
        entity.setRespFeature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadToParse(cursor.getShort(offset + 17) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 18) != 0);
        // The converter runs only for a non-null column, so a NULL MEASURE_TIMESTAMP gives a null
        // list instead of handing null to it.
        entity.setMeasureTimestamp(cursor.isNull(offset + 19) ? null : measureTimestampConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setIsActiveData(cursor.getShort(offset + 20) != 0);
     }
    
    /**
     * There is no key field to receive the new row id, so the id from the insert is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(InitiativeTestResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * getKey returns null and hasKey returns false, so code that needs an entity's key gets none.
     * Rows can only be singled out through column conditions such as one on DATA_UNIQUE_ID.
     */
    @Override
    public Void getKey(InitiativeTestResult entity) {
        return null;
    }

    @Override
    public boolean hasKey(InitiativeTestResult entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity InitiativeTestResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, equal to the cursor offset in readEntity, then the Java
         * type, the field name, false for "not a primary key" and the column name from
         * createTable.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property HealthCode = new Property(2, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property RespRiskLevel = new Property(3, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public final static Property ShowRespRiskLevel = new Property(4, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public final static Property AdviceNumber = new Property(5, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public final static Property Temperature = new Property(6, float.class, "temperature", false, "TEMPERATURE");
        public final static Property RespRate = new Property(7, float.class, "respRate", false, "RESP_RATE");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceVersion = new Property(10, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property IsSmartWatches = new Property(11, boolean.class, "isSmartWatches", false, "IS_SMART_WATCHES");
        public final static Property FusionInfectProb = new Property(12, float.class, "fusionInfectProb", false, "FUSION_INFECT_PROB");
        public final static Property FusionURTIProb = new Property(13, float.class, "fusionURTIProb", false, "FUSION_URTIPROB");
        public final static Property FusionPenuProb = new Property(14, float.class, "fusionPenuProb", false, "FUSION_PENU_PROB");
        public final static Property FusionDecisionThreshold = new Property(15, float.class, "fusionDecisionThreshold", false, "FUSION_DECISION_THRESHOLD");
        public final static Property RespFeature = new Property(16, String.class, "respFeature", false, "RESP_FEATURE");
        public final static Property UploadToParse = new Property(17, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(18, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        /**
         * Declared as String.class because the column holds the converter's text form rather than
         * the List<Long> of the field.
         */
        public final static Property MeasureTimestamp = new Property(19, String.class, "measureTimestamp", false, "MEASURE_TIMESTAMP");
        public final static Property IsActiveData = new Property(20, boolean.class, "isActiveData", false, "IS_ACTIVE_DATA");
    }

}
