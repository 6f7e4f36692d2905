package com.demo.respiratoryhealthstudy.model.db.base;

import org.greenrobot.greendao.database.Database;

/**
 * One step of a database upgrade, named by its DatabaseVersion.
 */
public interface IUpgradeCommand {
    void process(Database db, int oldVersion);
}
