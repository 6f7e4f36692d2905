/*
 * Collects the database schema upgrade steps, one nested class per target version, each tagged
 * with @DatabaseVersion. Every step's process method hands one or more greenDAO DAO classes to
 * MigrationHelper.migrate, which rebuilds those tables for the new schema. Steps that also
 * implement IMigrateCommand pass themselves to MigrationHelper, which can then ask validColumnName
 * which columns the step covers and setDefaultValue what SQL value to fill into a new column. The
 * nested classes are inner (non-static) classes, so creating one needs an UpgradeCommandRegistry
 * instance.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DatabaseVersion;
import com.demo.respiratoryhealthstudy.model.db.base.IMigrateCommand;
import com.demo.respiratoryhealthstudy.model.db.base.IUpgradeCommand;
import com.demo.respiratoryhealthstudy.model.db.base.MigrationHelper;
import com.misanix.common.log.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class UpgradeCommandRegistry {
    /**
     * Version 11 step: rebuilds only the initiative test result table, with no column callbacks.
     */
    @DatabaseVersion(version = 11)
    public class UpgradeCommandV11 implements IUpgradeCommand {
        /**
         * Log tag taken from the class's simple name, so it follows a rename of the class.
         */
        private final String TAG = UpgradeCommandV11.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV11.process");
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
        }
    }

    /**
     * Version 10 step: does the same single-table rebuild as version 11, again without column
     * callbacks.
     */
    @DatabaseVersion(version = 10)
    public class UpgradeCommandV10 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV10.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV10.process");
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
        }
    }

    /**
     * Version 9 step: migrates the initiative test result and algorithm result tables and passes
     * itself, so the column callbacks below are consulted for both.
     */
    @DatabaseVersion(version = 9)
    public class V9 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V9", "V9.process");
            MigrationHelper.migrate(db, this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, this, AlgorithmResultDao.class);
        }

        /**
         * Only the RespFeature column gets a default; it is added as SQL text, so the two quote
         * marks make it a string literal. Returning false tells the caller that no value was
         * supplied. The check here is an exact-case equals, while validColumnName compares
         * ignoring case.
         */
        @Override
        public boolean setDefaultValue(Database db,
                                       String column,
                                       List<String> defaultValues,
                                       Class<? extends AbstractDao<?,?>>... daoClasses) {
            // Default value for a newly added column
            String value = null;
            if (InitiativeTestResultDao.Properties.RespFeature.columnName.equals(column)) {
                value = "''";
            }

            if (value != null) {
                defaultValues.add(value);
                return true;
            }

            return false;
        }

        /**
         * Lists, ignoring case, the eight columns this step covers: five on the initiative test
         * result table (four fusion values and RespFeature) and three physical probability values
         * on the algorithm result table. Any other name returns false.
         */
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionPenuProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionDecisionThreshold.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.RespFeature.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicPneuProb.columnName) == 0;
        }
    }

    /**
     * Version 8 step: migrates the same two tables as version 9 and also passes itself for the
     * column callbacks.
     */
    @DatabaseVersion(version = 8)
    public class V8 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V8", "V8.process");
            MigrationHelper.migrate(db, this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, this, AlgorithmResultDao.class);
        }

        /**
         * A String switch throws NullPointerException on null, so column must be non-null. The
         * case label is a literal and must match the column name exactly, including case; only
         * that column receives its default, the rest get false.
         */
        @Override
        public boolean setDefaultValue(Database db,
                                       String column,
                                       List<String> defaultValues,
                                       Class<? extends AbstractDao<?,?>>... daoClasses) {
            // Default value for a newly added column
            String value = null;
            switch (column) {
                case "SHOW_RESP_RISK_LEVEL":
                    value = "101";
                    break;
            }

            if (value != null) {
                defaultValues.add(value);
                return true;
            }

            return false;
        }

        /**
         * Covers, ignoring case, the show-risk-level column of the initiative test result table
         * and five columns of the algorithm result table, including its start and end timestamps.
         */
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.AdviceNumber.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.RespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.StartTimestamp.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.EndTimestamp.columnName) == 0;
        }
    }

    /**
     * Version 7 step: migrates only the respiratory rate result table, with itself as the column
     * callback.
     */
    @DatabaseVersion(version = 7)
    public class V7 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V7", "V7.process");
            MigrationHelper.migrate(db, this, RespRateResultDao.class);
        }

        /**
         * LAST_UPDATE_TIME is filled with the clock value in milliseconds at the moment this is
         * called, written as decimal text; e.g. a clock reading of 1234 adds "1234".
         */
        @Override
        public boolean setDefaultValue(Database db,
                                       String column,
                                       List<String> defaultValues,
                                       Class<? extends AbstractDao<?,?>>... daoClasses) {
            // Default value for a newly added column
            String value = null;
            switch (column) {
                case "LAST_UPDATE_TIME":
                    value = "" + System.currentTimeMillis();
                    break;
            }

            if (value != null) {
                defaultValues.add(value);
                return true;
            }

            return false;
        }

        /**
         * Only the LastUpdateTime column of the respiratory rate result table is covered here.
         */
        @Override
        public boolean validColumnName(String columnName) {
            return columnName.compareToIgnoreCase(RespRateResultDao.Properties.LastUpdateTime.columnName) == 0;
        }
    }

    /**
     * Version 6 step: plain rebuild of the algorithm result table.
     */
    @DatabaseVersion(version = 6)
    public class UpgradeCommandV6 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV6.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV6.process");
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
        }
    }

    /**
     * Version 5 step: rebuilds the initiative test result and algorithm feature tables in that
     * order.
     */
    @DatabaseVersion(version = 5)
    public class UpgradeCommandV5 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV5.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV5.process");
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    /**
     * Version 4 step: rebuilds only the user info table.
     */
    @DatabaseVersion(version = 4)
    public class UpgradeCommandV4 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV4.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV4.process");
            MigrationHelper.migrate(db, HiUserInfoDao.class);
        }
    }

    /**
     * Version 3 step: rebuilds only the algorithm feature table.
     */
    @DatabaseVersion(version = 3)
    public class UpgradeCommandV3 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV3.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV3.process");
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    /**
     * Version 2 step: rebuilds nine tables, one migrate call after another, covering every DAO
     * imported here except the user info one.
     */
    @DatabaseVersion(version = 2)
    public class UpgradeCommandV2 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV2.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV2.process");
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, RespRateDataDao.class);
            MigrationHelper.migrate(db, RespRateResultDao.class);
            MigrationHelper.migrate(db, RriDataBeanDao.class);
            MigrationHelper.migrate(db, SleepDataDao.class);
            MigrationHelper.migrate(db, Spo2DataBeanDao.class);
            MigrationHelper.migrate(db, TempDataBeanDao.class);
        }
    }
}
