/*
 * Maps UserInfoBean objects to USER_INFO_BEAN through greenDAO's AbstractDao, with healthCode as a
 * text primary key. createTable and dropTable manage the schema, the two bindValues methods bind
 * the thirteen fields to parameters 1 to 13, and readEntity reads columns offset+0 to offset+12
 * back. Unlike the keyless tables, readKey, getKey, hasKey and updateKeyAfterInsert all return or
 * test healthCode, so greenDAO can load, update and delete single profiles by it. Column order,
 * parameter numbers, cursor positions and Properties ordinals must change together.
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
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HEALTH_CODE is TEXT PRIMARY KEY NOT NULL, so an insert whose healthCode is null or
        // already present fails; the int and long columns are NOT NULL and always get a value,
        // because primitives are bound on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" +
                "\"HEALTH_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: healthCode
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_PHOTO\" TEXT," + // 2: userPhoto
                "\"PHOTO\" TEXT," + // 3: photo
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"AGE\" INTEGER NOT NULL," + // 5: age
                "\"GENDER\" INTEGER NOT NULL," + // 6: gender
                "\"BIRTHDAY\" INTEGER NOT NULL," + // 7: birthday
                "\"HEIGHT\" INTEGER NOT NULL," + // 8: height
                "\"WEIGHT\" INTEGER NOT NULL," + // 9: weight
                "\"PROVINCE\" TEXT," + // 10: province
                "\"CITY\" TEXT," + // 11: city
                "\"TIME\" INTEGER NOT NULL );"); // 12: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clears the previous bindings because the statement is reused; without it, a null
        // userName would keep the last row's name instead of NULL.
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        // A null healthCode is skipped here and reaches the NOT NULL primary key as NULL, so the
        // insert is rejected.
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        // Ints are widened to long for binding; every value fits without loss.
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getGender());
        stmt.bindLong(8, entity.getBirthday());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
        stmt.bindLong(13, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getGender());
        stmt.bindLong(8, entity.getBirthday());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
        stmt.bindLong(13, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row, offset+0; with offset 4, the healthCode
        // comes from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from thirteen columns; a NULL text column gives null, while the NOT
        // NULL int and long columns are read directly.
        return new UserInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhoto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNumber
            cursor.getInt(offset + 5), // age
            cursor.getInt(offset + 6), // gender
            cursor.getInt(offset + 7), // birthday
            cursor.getInt(offset + 8), // height
            cursor.getInt(offset + 9), // weight
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // province
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // city
            cursor.getLong(offset + 12) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Overwrites every field of an existing bean, including healthCode, so the bean ends up
        // with the key of the row just read.
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setBirthday(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setWeight(cursor.getInt(offset + 9));
        entity.setProvince(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the text healthCode, not the SQLite rowid, so rowId is ignored and the key
        // already on the entity is returned.
        return entity.getHealthCode();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // Returns null both for a null entity and for one with no healthCode.
        return entity != null ? entity.getHealthCode() : null;
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Unlike getKey this dereferences entity, so the caller must pass a non-null one;
        // greenDAO's save() updates when this is true and inserts when false.
        return entity.getHealthCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update an existing row, matched by healthCode.
        return true;
    }

    /** Properties of entity UserInfoBean: column numbers and names as in createTable. */
    public static class Properties {
        /**
         * The true fourth argument marks HealthCode as the primary key; greenDAO uses this to
         * build the key's WHERE clause for load, update and delete.
         */
        public static final Property HealthCode = new Property(0, String.class, "healthCode", true, "HEALTH_CODE");
        public static final Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public static final Property UserPhoto = new Property(2, String.class, "userPhoto", false, "USER_PHOTO");
        public static final Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public static final Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public static final Property Age = new Property(5, int.class, "age", false, "AGE");
        public static final Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public static final Property Birthday = new Property(7, int.class, "birthday", false, "BIRTHDAY");
        public static final Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public static final Property Weight = new Property(9, int.class, "weight", false, "WEIGHT");
        public static final Property Province = new Property(10, String.class, "province", false, "PROVINCE");
        public static final Property City = new Property(11, String.class, "city", false, "CITY");
        public static final Property Time = new Property(12, long.class, "time", false, "TIME");
    }
}
