/*
 * Checks that DBManager.UpgradeHelper brings a database file written at an older schema version up
 * to DaoMaster.SCHEMA_VERSION without losing its rows. oldDatabase builds that file with raw SQL
 * and stamps its version, then open reopens the same file through the upgrade helper, whose
 * getWritableDb runs the upgrade, and wraps it in a greenDAO session. One test starts from version
 * 2 and checks rows, new empty tables and the final version; the other starts from version 6 and
 * checks the values given to columns added later.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    /** A database file as an older app version left it, holding one row per given table. */
    private static void oldDatabase(Context context, String name, int version, String... sql) {
        // Opened directly rather than through a helper, so only the tables in the given SQL exist.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        // Sets the file's user_version, which the open helper compares with the schema version to
        // decide to upgrade.
        db.setVersion(version);
        // Closed so the upgrade helper opens its own connection to the file.
        db.close();
    }

    private static DaoSession open(Context context, String name) {
        // Getting the writable database is the step that runs the upgrade from the stamped
        // version.
        return new DaoMaster(new DBManager.UpgradeHelper(context, name).getWritableDb()).newSession();
    }

    @Test
    public void versionTwoDatabaseComesUpCurrentWithItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The directory is made first because SQLite does not create missing parent directories
        // when opening a file.
        context.getDatabasePath("v2.db").getParentFile().mkdirs();
        // The active row is stored with UPLOAD_TO_PARSE 1, which must come back as true after the
        // upgrade.
        oldDatabase(context, "v2.db", 2,
                "CREATE TABLE INITIATIVE_TEST_RESULT (DATA_UNIQUE_ID TEXT UNIQUE, TIMESTAMP INTEGER NOT NULL,"
                        + " HEALTH_CODE TEXT, RESP_RISK_LEVEL INTEGER NOT NULL, ADVICE_NUMBER INTEGER NOT NULL,"
                        + " TEMPERATURE REAL NOT NULL, RESP_RATE REAL NOT NULL, APP_VERSION TEXT, DEVICE_NAME TEXT,"
                        + " DEVICE_VERSION TEXT, IS_SMART_WATCHES INTEGER NOT NULL, UPLOAD_TO_PARSE INTEGER NOT NULL,"
                        + " UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)",
                "INSERT INTO INITIATIVE_TEST_RESULT VALUES ('hc_1', 1, 'hc', 3, 2, 36.5, 16, '1.0', 'w', '2', 1, 1, 0)",
                "CREATE TABLE ALGORITHM_RESULT (DATA_UNIQUE_ID TEXT UNIQUE, HEALTH_CODE TEXT, JUDGE_THRESH REAL NOT NULL,"
                        + " APP_VERSION TEXT, DEVICE_NAME TEXT, DEVICE_VERSION TEXT, UPLOAD_TO_PARSE INTEGER NOT NULL,"
                        + " UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)",
                "INSERT INTO ALGORITHM_RESULT VALUES ('hc_2', 'hc', 0.4, '1.0', 'w', '2', 0, 0)");

        DaoSession session = open(context, "v2.db");

        InitiativeTestResult active = session.getInitiativeTestResultDao().loadAll().get(0);
        assertEquals("hc_1", active.getDataUniqueId());
        assertEquals(3, active.getRespRiskLevel());
        // 36.5 is exact as a float, so no tolerance is needed; 0.4 below is not exact and needs
        // one.
        assertEquals(36.5f, active.getTemperature(), 0f);
        assertTrue(active.getUploadToParse());
        AlgorithmResult cycle = session.getAlgorithmResultDao().loadAll().get(0);
        assertEquals(0.4f, cycle.getJudgeThresh(), 1e-6f);
        // tables no upgrade step migrates are made too
        assertEquals(0, session.getUserInfoBeanDao().count());
        assertEquals(0, session.getDBWatchDao().count());
        // Reads the file's stored version to show the upgrade finished at the current schema
        // version.
        try (Cursor version = session.getDatabase().rawQuery("PRAGMA user_version", null)) {
            version.moveToFirst();
            assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        }
    }

    @Test
    public void upgradeHooksGiveNewColumnsTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("v6.db").getParentFile().mkdirs();
        // Taken before the file is built, so any time the upgrade writes must be at least this.
        long before = System.currentTimeMillis();
        // Version 6 tables lack the later columns; the active row has risk level 3.
        oldDatabase(context, "v6.db", 6,
                "CREATE TABLE RESP_RATE_RESULT (DATA_UNIQUE_ID TEXT UNIQUE, HEALTH_CODE TEXT, START_TIME_STAMP INTEGER NOT NULL,"
                        + " SLEEP_START_TIME INTEGER NOT NULL, SLEEP_END_TIME INTEGER NOT NULL, MEASURE_NUMBER INTEGER NOT NULL,"
                        + " ITEM_RESP_LIST TEXT, MIN_RESP REAL NOT NULL, MAX_RESP REAL NOT NULL, AVE_RESP REAL NOT NULL,"
                        + " UPLOAD_TO_PARSE INTEGER NOT NULL, UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)",
                "INSERT INTO RESP_RATE_RESULT VALUES ('n1', 'hc', 5, 4, 9, 3, '[]', 12, 18, 15, 0, 0)",
                "CREATE TABLE INITIATIVE_TEST_RESULT (DATA_UNIQUE_ID TEXT UNIQUE, TIMESTAMP INTEGER NOT NULL,"
                        + " HEALTH_CODE TEXT, RESP_RISK_LEVEL INTEGER NOT NULL, ADVICE_NUMBER INTEGER NOT NULL,"
                        + " TEMPERATURE REAL NOT NULL, RESP_RATE REAL NOT NULL, APP_VERSION TEXT, DEVICE_NAME TEXT,"
                        + " DEVICE_VERSION TEXT, IS_SMART_WATCHES INTEGER NOT NULL, UPLOAD_TO_PARSE INTEGER NOT NULL,"
                        + " UPLOAD_TO_HI_RESEARCH INTEGER NOT NULL)",
                "INSERT INTO INITIATIVE_TEST_RESULT VALUES ('hc_1', 1, 'hc', 3, 2, 36.5, 16, '1.0', 'w', '2', 1, 0, 0)");

        DaoSession session = open(context, "v6.db");

        RespRateResult night = session.getRespRateResultDao().loadAll().get(0);
        // The upgrade gives the new last-update column the current time for existing rows.
        assertTrue(night.getLastUpdateTime() >= before);
        assertEquals(18f, night.getMaxResp(), 0f);
        // version 8 shows the advice level for results measured before the shown level existed
        assertEquals(101, session.getInitiativeTestResultDao().loadAll().get(0).getShowRespRiskLevel());
    }
}
