/*
 * Stores paired watches in a greenDAO table and classifies devices by name. The singleton takes
 * its DAO from DBManager when first created; each lookup filters on the device uuid and on a
 * UserId equal to the current health code, so each user sees only their own rows. Deletes work by
 * uuid key alone, and deleteAll and isEmpty ignore the user. Device names are classified by
 * case-insensitive substring match against two fixed name-prefix sets, and their union decides
 * whether a device is supported at all.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatch;
import com.demo.respiratoryhealthstudy.model.bean.db.DBWatchDao;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.device.DataEngine;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the DataEngine contract for Watch objects; the overloads taking a uuid or name are
 * extra helpers.
 */
public class WatchHelper implements DataEngine<Watch> {
    private static final String TAG = WatchHelper.class.getSimpleName();
    /**
     * The same array is returned to every caller of getPermissionsGroup, so changing its elements
     * changes it for everyone.
     */
    private Permission[] permissions = new Permission[]{Permission.DEVICE_MANAGER, Permission.NOTIFY};
    private DBWatchDao dao;
    private Set<String> galileoNameSet;
    private Set<String> jupiterNameSet;
    private Set<String> matchSet;

    /**
     * DBManager must hand back a session before the first getInstance call, since the DAO is
     * fetched here. Every prefix ends with a hyphen, and matching is by substring, so an entry "x
     * 3-" does not match "x 3 pro-1" because the hyphen must directly follow the "3".
     */
    private WatchHelper() {
        dao = DBManager.getmDaoSession().getDBWatchDao();
        galileoNameSet = new HashSet<>();
        galileoNameSet.add("HUAWEI WATCH Galileo-");
        galileoNameSet.add("HUAWEI WATCH Galileo Pro-");
        galileoNameSet.add("HUAWEI WATCH GLL-");
        galileoNameSet.add("HUAWEI WATCH GLL Pro-");
        galileoNameSet.add("HUAWEI WATCH 3-");
        galileoNameSet.add("HUAWEI WATCH 3 Pro ECG-");
        galileoNameSet.add("HUAWEI WATCH 3 Pro-");
        galileoNameSet.add("HUAWEI WATCH 3 PRO NEW-");

        jupiterNameSet = new HashSet<>();
        jupiterNameSet.add("HUAWEI WATCH GT 3-");
        jupiterNameSet.add("HUAWEI WATCH GT 3 Pro-");
        jupiterNameSet.add("PORSCHE DESIGN GT 3-");

        // Union of both families, used by isMatch and exposed by getMatchSet.
        matchSet = new HashSet<>();
        matchSet.addAll(galileoNameSet);
        matchSet.addAll(jupiterNameSet);
    }

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call; the
     * JVM's class initialization makes this thread-safe.
     */
    private static class Holder {
        private static WatchHelper INSTANCE = new WatchHelper();
    }

    public static WatchHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Removes every stored watch for all users, not only the current one.
     */
    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Returns the live set itself, so a caller that adds or removes entries changes matching for
     * isMatch.
     */
    public Set<String> getMatchSet() {
        return matchSet;
    }

    /**
     * Only rows whose UserId equals the current health code are loaded. No update call follows the
     * reset below, so it affects the objects converted here.
     */
    @Override
    public List<Watch> getMatchWatch() {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        List<DBWatch> list = queryBuilder.list();
        LogUtils.e(TAG, "list -> " + list.size());
        List<Watch> watchList = new ArrayList<>();
        for (DBWatch watch : list) {
            //设置一个默认值
            watch.getDevice().setConnectState(0);
            watchList.add(WatchFactory.getInstance().createWatchOfDb(watch));
        }
        return watchList;
    }

    public Permission[] getPermissionsGroup() {
        return permissions;
    }

    /**
     * Checks the whole table across all users and loads every row just to test for emptiness.
     */
    @Override
    public boolean isEmpty() {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        return queryBuilder.list().isEmpty();
    }

    /**
     * Lower-cases both sides, so case never matters; a null name throws NullPointerException. The
     * first prefix found inside the name returns true, and the order of the HashSet does not
     * change the outcome.
     */
    public boolean isGalileoWatch(String deviceName) {
        String familyName = deviceName.toLowerCase();
        for (String item : galileoNameSet) {
            String name = item.toLowerCase();
            if (familyName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isJupiterWatch(String deviceName) {
        String familyName = deviceName.toLowerCase();
        for (String item : jupiterNameSet) {
            String name = item.toLowerCase();
            if (familyName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the name contains a prefix from either family.
     */
    @Override
    public boolean isMatch(Device device) {
        String familyName = device.getName().toLowerCase();
        for (String item : matchSet) {
            String characters = item.toLowerCase();
            if (familyName.contains(characters)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if the current user has no row with this uuid and the name matches the Galileo
     * family; a device from the other family therefore gives false.
     */
    public boolean isNewAndSmartWatch(Device device) {
        if (device == null) return false;
        LogUtils.e(TAG, "isNewWatch -> uuid:" + device.getUuid() + ",healthCode:" + UserInfoManager.getInstance().getHealthCode());
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBWatchDao.Properties.Uuid.eq(device.getUuid()),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        if (queryBuilder.list().isEmpty()) {
            return isSmartWatch(device);
        } else {
            return false;
        }
    }

    @Override
    public boolean isNewWatch(Device device) {
        if (device == null) return false;
        LogUtils.e(TAG, "isNewWatch -> uuid:" + device.getUuid() + ",healthCode:" + UserInfoManager.getInstance().getHealthCode());
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBWatchDao.Properties.Uuid.eq(device.getUuid()),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        return queryBuilder.list().isEmpty();
    }

    /**
     * Each of the three isSmartWatch overloads checks only the Galileo family.
     */
    public boolean isSmartWatch(Watch watch) {
        return isGalileoWatch(watch.getDevice().getName());
    }

    /**
     * greenDAO's unique() throws if more than one row matches; with no match the call does
     * nothing.
     */
    public void updateWatchCapacityState(Watch watch) {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch item = queryBuilder.unique();
        if (item != null) {
            item.setCapacityState(watch.isCapacityOpen());
            dao.update(item);
        }
    }

    /**
     * deleteByKey shows the uuid is the table key, so this removes the row whatever user it
     * belongs to.
     */
    @Override
    public void deleteWatch(Watch watch) {
        dao.deleteByKey(watch.getDevice().getUuid());
    }

    @Override
    public boolean exist(Device device) {
        return exist(device.getUuid());
    }

    @Override
    public Watch getWatch(Device device) {
        return getWatch(device.getUuid());
    }

    public boolean isSmartWatch(Device device) {
        return isGalileoWatch(device.getName());
    }

    @Override
    public void saveWatch(Watch watch) {
        LogUtils.e(TAG, "save watch");
        DBUtil.getInstance().save(dao, DBWatch.of(watch));
    }

    /**
     * Copies device and capacity state onto the stored row; if the current user has no such row,
     * nothing is inserted.
     */
    @Override
    public void updateWatch(Watch watch) {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBWatchDao.Properties.Uuid.eq(watch.getDevice().getUuid()),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch item = queryBuilder.unique();
        if (item != null) {
            item.setDevice(watch.getDevice());
            item.setCapacityState(watch.isCapacityOpen());
            dao.update(item);
        }
    }

    public void deleteWatch(String uuid) {
        dao.deleteByKey(uuid);
    }

    @Override
    public boolean exist(Watch watch) {
        return exist(watch.getDevice().getUuid());
    }

    /**
     * The matched row, or null when the current user has no row for this uuid, goes straight to
     * the factory.
     */
    public Watch getWatch(String uuid) {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBWatchDao.Properties.Uuid.eq(uuid),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch item = queryBuilder.unique();
        return WatchFactory.getInstance().createWatchOfDb(item);
    }

    public boolean isSmartWatch(String deviceName) {
        return isGalileoWatch(deviceName);
    }

    public boolean exist(String uuid) {
        QueryBuilder<DBWatch> builder = dao.queryBuilder();
        builder.where(DBWatchDao.Properties.Uuid.eq(uuid),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        return builder.unique() != null;
    }

    /**
     * After saving, the row is read back by uuid alone, which, as the uuid is the key, finds the
     * row just updated, and the stored value is logged.
     */
    public void updateWatchCapacityState(String uuid, boolean isCapacityOpen) {
        QueryBuilder<DBWatch> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBWatchDao.Properties.Uuid.eq(uuid),
                DBWatchDao.Properties.UserId.eq(UserInfoManager.getInstance().getHealthCode()));
        DBWatch item = queryBuilder.unique();
        if (item != null) {
            item.setCapacityState(isCapacityOpen);
            dao.update(item);

            QueryBuilder<DBWatch> byUuid = dao.queryBuilder();
            byUuid.where(
                    DBWatchDao.Properties.Uuid.eq(uuid));
            DBWatch stored = byUuid.unique();

            LogUtils.e(TAG, "updateWatchCapacityState : " + stored.getCapacityState());
        }
    }
}
