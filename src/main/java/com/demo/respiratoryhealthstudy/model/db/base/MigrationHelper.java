/*
 * Migrates each DAO class in the order given, one table at a time. For each one it checks whether
 * the table exists by reading its column names. An existing table is first copied into a temporary
 * table. The table is then dropped and recreated through the DAO's static dropTable and
 * createTable methods, called by reflection. restore then copies the rows back, working out an
 * INSERT column list and a matching SELECT expression for each property of the new DAO. The full
 * list of DAO classes is also passed to the command, so it can look at other tables when it works
 * out a value.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brings tables to the columns of their DAOs, keeping their rows: each table is copied to a
 * temporary table, made anew, and filled back. A column the old table lacks gets the value its
 * IMigrateCommand gives, else NULL for text and 0 for numbers.
 */
public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, IMigrateCommand command, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            // A table that cannot be queried returns no columns, so an empty list is read as the
            // table not existing yet.
            boolean existed = columns(db, table).size() > 0;
            if (existed) {
                // The old temporary table is dropped first so that CREATE does not fail when one
                // of that name is still there.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
            // dropTable is called with true, meaning IF EXISTS. createTable is called with false,
            // so it fails if the table was somehow still present.
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
            if (existed) {
                restore(db, command, config, daoClasses);
            }
        }
    }

    private static void restore(Database db, IMigrateCommand command, DaoConfig config,
                                Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        String temp = config.tablename + TEMP_SUFFIX;
        List<String> oldColumns = columns(db, temp);
        List<String> into = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Each property goes down a chain of cases. A column the old table had is copied by name.
        // A new column the command handles gets the command's SQL. A new primitive column gets 0.
        // Any other new column is left out of the INSERT, so it takes the column default from the
        // new table.
        for (Property property : config.properties) {
            String column = property.columnName;
            List<String> defaults = new ArrayList<>();
            if (oldColumns.contains(column)) {
                values.add("\"" + column + "\"");
            } else if (command != null && command.validColumnName(column)
                    && command.setDefaultValue(db, column, defaults, daoClasses)) {
                // The last entry is taken because the command appends to defaults, which starts
                // empty for each column.
                values.add(defaults.get(defaults.size() - 1));
            } else if (property.type.isPrimitive()) {
                values.add("0");
            } else {
                continue;
            }
            into.add("\"" + column + "\"");
        }
        // For example, if the old table has A and B and the DAO has A, B and an int column C, this
        // runs: INSERT INTO "T" ("A","B","C") SELECT "A","B",0 FROM "T_TEMP".
        db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + String.join(",", into) + ") SELECT "
                + String.join(",", values) + " FROM \"" + temp + "\"");
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still gives the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        } catch (RuntimeException noSuchTable) {
            return new ArrayList<>();
        }
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // Passing null as the target works because dropTable and createTable are static
            // methods on the DAO class.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " of " + daoClass.getSimpleName(), e);
        }
    }
}
