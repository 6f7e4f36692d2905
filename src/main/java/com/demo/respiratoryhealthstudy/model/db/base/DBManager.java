/*
 * Keeps one greenDAO session for the whole process over a writable database file. The session is
 * opened on the first call to init or getmDaoSession and then reused. Opening the database lets
 * the open helper compare the stored schema version with the current one. When the stored version
 * is older, UpgradeHelper runs the matching upgrade commands for each version in between. Callers
 * only ever see the session, never the helper or the raw database.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.helper.UpgradeCommandRegistry;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database once and holds its session. An older database is brought to
 * DaoMaster.SCHEMA_VERSION by the commands of UpgradeCommandRegistry, one version at a time.
 */
public class DBManager {
    private static final String TAG = "DBManager";
    public static final String DB_NAME = "respiratory.db";
    private static final DBManager INSTANCE = new DBManager();
    /**
     * Static and shared by every caller; null until init has opened the database, and never reset
     * afterwards.
     */
    private static DaoSession mDaoSession;

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the null check, so two threads racing on the first call open the
     * database only once. The application context is used so the helper does not hold on to an
     * activity.
     */
    public static synchronized void init(Context context) {
        if (mDaoSession == null) {
            // getWritableDb opens the file, and that is where onUpgrade runs if the stored version
            // is older.
            Database db = new UpgradeHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
            mDaoSession = new DaoMaster(db).newSession();
        }
    }

    /** The session, opening the database on first use. */
    public static DaoSession getmDaoSession() {
        if (mDaoSession == null) {
            // With no context passed in, the context from Utils.getApp() opens the database.
            init(Utils.getApp());
        }
        return mDaoSession;
    }

    /** Runs the upgrade command of each version after oldVersion, then adds the tables none made. */
    static class UpgradeHelper extends DaoMaster.OpenHelper {
        UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LogUtils.i(TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
            UpgradeCommandRegistry registry = new UpgradeCommandRegistry();
            // Walks every version after the stored one up to the current one. For example, from 3
            // to 5 it handles versions 4 and then 5. When oldVersion equals newVersion, nothing
            // runs.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                // getDeclaredClasses returns the nested classes in no specified order. If two
                // commands carry the same version, the order between them is not defined.
                for (Class<?> commandClass : UpgradeCommandRegistry.class.getDeclaredClasses()) {
                    DatabaseVersion annotation = commandClass.getAnnotation(DatabaseVersion.class);
                    if (annotation != null && annotation.version() == version) {
                        // Each command class needs a constructor that takes the registry, as a
                        // non-static inner class has. Every command receives the original
                        // oldVersion, not the version it is handling.
                        try {
                            ((IUpgradeCommand) commandClass.getDeclaredConstructor(UpgradeCommandRegistry.class)
                                    .newInstance(registry)).process(db, oldVersion);
                        } catch (ReflectiveOperationException e) {
                            // A missing constructor or a failed instantiation stops the upgrade
                            // and makes opening the database throw.
                            throw new IllegalStateException("upgrade to version " + version, e);
                        }
                    }
                }
            }
            // The true flag means IF NOT EXISTS, so only tables that no command created are added
            // and existing tables are left alone.
            DaoMaster.createAllTables(db, true);
        }
    }
}
