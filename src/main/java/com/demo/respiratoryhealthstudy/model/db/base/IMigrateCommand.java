package com.demo.respiratoryhealthstudy.model.db.base;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * Hooks of a migration for the columns that the old table lacks.
 */
public interface IMigrateCommand {
    /** Appends the SQL value for the new column to defaultValues and returns true, or returns false. */
    boolean setDefaultValue(Database db, String column, List<String> defaultValues,
                            Class<? extends AbstractDao<?, ?>>... daoClasses);

    /** Whether the new column is one this command gives a value. */
    boolean validColumnName(String columnName);
}
