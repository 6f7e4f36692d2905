/*
 * Keeps the current user's profile in one in-memory UserInfoBean, seeded from preferences and the
 * local database, and converts it to and from Parse objects. init must run first: it creates the
 * bean, loads the health code and starts an async database query whose result replaces the bean in
 * onSuccess. The getters and setters that touch userInfo dereference it without a null check.
 * queryProfileFromServer copies body data from the sensor service into the bean and saves it
 * locally, while uploadUserInfo and saveToParse fill a caller's ParseObject, logging in first when
 * no Parse user is current.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.demo.respiratoryhealthstudy.helper.login.LoginHelper;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hiresearch.sensor.SensorManager;
import com.parse.ParseACL;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.http.RxTransformer;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.DateUtils;

import java.io.ByteArrayOutputStream;

public class UserInfoManager implements IDataCallback<UserInfoBean> {

    /**
     * Cached copy of the value stored under key_user_health_code; while it is empty, each
     * getHealthCode call reloads it.
     */
    private String healthCode;
    private UserInfoBean userInfo;

    /**
     * Contract and privacy versions captured by uploadUserInfo and written to the object as
     * AGREEMENT and STATEMENT.
     */
    private int agreementVersion;
    private int statementVersion;


    /**
     * Copies the bean onto the object field by field, keyed by the DAO property names except
     * healthCode and photo; the health code comes from ResearchHelper, not from the bean.
     */
    private void fillParseObject(UserInfoBean bean, ParseObject object) {
        // Each object gets its own ACL that gives read and write only to the current Parse user.
        applyDefaultAcl(object);
        object.put(UserInfoBeanDao.Properties.UserName.name, bean.getUserName());
        object.put(UserInfoBeanDao.Properties.Time.name, bean.getTime());

        object.put(UserInfoBeanDao.Properties.Age.name, bean.getAge());
        object.put(UserInfoBeanDao.Properties.Gender.name, bean.getGender());
        object.put(UserInfoBeanDao.Properties.Birthday.name, bean.getBirthday());
        object.put(UserInfoBeanDao.Properties.Height.name, bean.getHeight());
        object.put(UserInfoBeanDao.Properties.Weight.name, bean.getWeight());
        if (bean.getPhoneNumber() != null) {
            object.put(UserInfoBeanDao.Properties.PhoneNumber.name, bean.getPhoneNumber());
        }
        object.put("healthCode", ResearchHelper.getInstance().getHealthCode());
        // A null province or city is stored as an empty string, while a null phone number leaves
        // the old field in place.
        object.put(UserInfoBeanDao.Properties.Province.name, bean.getProvince() == null ? "" : bean.getProvince());
        object.put(UserInfoBeanDao.Properties.City.name, bean.getCity() == null ? "" : bean.getCity());

        // only upload the photo when it changed
        String storedPhoto = object.getString(UserInfoBeanDao.Properties.UserPhoto.name);
        if (TextUtils.isEmpty(bean.getUserPhoto()) || bean.getUserPhoto().equals(storedPhoto)) {
            return;
        }

        // The new path is stored before decoding, so a file that fails to decode still updates the
        // path but uploads no image.
        object.put(UserInfoBeanDao.Properties.UserPhoto.name, bean.getUserPhoto());

        Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(bean.getUserPhoto());
        if (bitmap == null) {
            return;
        }

        // 创建一个字节数组输出流
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //  将位图压缩为 JPEG 格式并将其写入到字节数组输出流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // 将位图写入文件的字节数组形式
        byte[] bytes = stream.toByteArray();
        // Uploaded at JPEG quality 100 as a ParseFile named image.jpg under the literal key photo.
        object.put("photo", new ParseFile("image.jpg", bytes));
    }

    private void applyDefaultAcl(ParseObject object) {
        ParseACL acl = new ParseACL();
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(acl);
    }

    public static UserInfoManager getInstance() {
        return UserInfoHolder.instance;
    }

    private void saveLocal(UserInfoBean bean) {
        // Saved asynchronously with no callback, so a failed save is not reported.
        UserInfoBeanDB.getInstance().asyncSave(bean, null);
    }

    public void clearHealthCode() {
        // Stores an empty string, so later getHealthCode calls reread preferences and also get an
        // empty value.
        setHealthCode("");
    }


    public int getAge() {
        // Needs init or setUserInfo first.
        int birthday = userInfo.getBirthday();
        return calculateAge(birthday);
    }

    public int calculateAge(int birthday) {
        String str = String.valueOf(birthday);

        // birthday is expected as yyyyMMdd
        if (!TextUtils.isEmpty(str) && 8 == str.length()) {
            // For 19900715 this passes year 1990, month 7 and day 15; any value that is not eight
            // digits long, such as 0, yields -1.
            return DateUtils.calculateAge(Integer.valueOf(str.substring(0, 4)),
                    Integer.valueOf(str.substring(4, 6)), Integer.valueOf(str.substring(6)));
        }
        return -1;
    }

    public String getHealthCode() {
        if (TextUtils.isEmpty(healthCode)) {
            healthCode = SPUtil.getData("key_user_health_code", "");
        }
        LogUtils.i("UserInfoManager", "getHealthCode healthCode " + healthCode);
        return healthCode;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void init() {
        userInfo = new UserInfoBean();
        healthCode = SPUtil.getData("key_user_health_code", "");
        LogUtils.e("UserInfoManager", "init healthCode = " + healthCode);
        userInfo.setHealthCode(healthCode);
        // The query result arrives in onSuccess; until then userInfo is the bare bean holding only
        // the health code.
        UserInfoBeanDB.getInstance().asyncQuery(healthCode, this);
    }

    @Override
    public void onSuccess(UserInfoBean userInfo) {
        LogUtils.i("UserInfoManager", "onSuccess data " + userInfo);
        // A null result keeps the bean created by init.
        if (userInfo != null) {
            this.userInfo = userInfo;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Only logged; the bean from init stays in use.
        LogUtils.i("UserInfoManager", "onFailure throwable " + throwable);
    }

    /**
     * Builds a new bean from the object's fields; photo holds the uploaded file's URL when one
     * exists, and userPhoto holds the local path stored alongside it.
     */
    public UserInfoBean parseUserInfo(ParseObject object) {
        UserInfoBean bean = new UserInfoBean();
        bean.setHealthCode(object.getString(UserInfoBeanDao.Properties.HealthCode.name));
        bean.setHeight(object.getInt(UserInfoBeanDao.Properties.Height.name));
        bean.setWeight(object.getInt(UserInfoBeanDao.Properties.Weight.name));
        bean.setGender(object.getInt(UserInfoBeanDao.Properties.Gender.name));
        bean.setBirthday(object.getInt(UserInfoBeanDao.Properties.Birthday.name));
        bean.setUserName(object.getString(UserInfoBeanDao.Properties.UserName.name));
        bean.setPhoneNumber(object.getString(UserInfoBeanDao.Properties.PhoneNumber.name));
        bean.setUserPhoto(object.getString(UserInfoBeanDao.Properties.UserPhoto.name));
        if (object.getParseFile(UserInfoBeanDao.Properties.Photo.name) != null) {
            bean.setPhoto(object.getParseFile(UserInfoBeanDao.Properties.Photo.name).getUrl());
        }
        bean.setProvince(object.getString(UserInfoBeanDao.Properties.Province.name));
        bean.setCity(object.getString(UserInfoBeanDao.Properties.City.name));
        bean.setTime(object.getLong(UserInfoBeanDao.Properties.Time.name));
        return bean;
    }

    public void queryProfileFromServer(ResultCallback callback) {
        SensorManager.getInstance().getUserProvider().queryProfileUserInfo().
                compose(RxTransformer.create()).subscribe(
                resp -> {
                    // On success the four body fields overwrite the cached bean, which is then
                    // saved locally; its other fields stay as they were.
                    if (resp.getSuccess()) {
                        Gson gson = GsonUtils.getSpecialGson();
                        LogUtils.i("UserInfoManager",
                                "QueryUserInfo code:" + resp.getCode() + " data:" + gson.toJson(resp.getData()));
                        // Weight is narrowed to int.
                        userInfo.setWeight((int) resp.getData().getWeight());
                        userInfo.setHeight(resp.getData().getHeight());
                        userInfo.setGender(resp.getData().getGender());
                        userInfo.setBirthday(resp.getData().getBirthday());
                        saveLocal(userInfo);
                    } else {
                        LogUtils.i("UserInfoManager", "code:" + resp.getCode() + ",message:" + resp.getMessage());
                    }
                    // The callback gets the response code whether or not the request succeeded;
                    // onError is called only when the stream itself fails.
                    if (callback != null) {
                        callback.onResult(Integer.valueOf(resp.getCode()));
                    }
                }, throwable -> {
                    LogUtils.i("UserInfoManager", "hireasearch异常, " + Log.getStackTraceString(throwable));
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Writes preferences, the bean and the cache together, so getHealthCode and the bean agree;
     * needs init first.
     */
    public void setHealthCode(String healthCode) {
        SPUtil.putData("key_user_health_code", healthCode);
        userInfo.setHealthCode(healthCode);
        this.healthCode = healthCode;
        LogUtils.i("UserInfoManager", "setHealthCode healthCode " + healthCode);
    }

    public void uploadUserInfo(UserInfoBean bean, ParseObject object) {
        // The versions are read when the call is made, before any wait for login.
        agreementVersion = MessageDispatcher.getContractVersion();
        statementVersion = MessageDispatcher.getPrivacyVersion();
        if (ParseUser.getCurrentUser() == null) {
            // With no Parse user, it logs in first and fills the object in the success callback;
            // the version fields are put after the other fields.
            LoginHelper loginHelper = new LoginHelper() {
                @Override
                public void onLoginSuccess() {
                    saveToParse(bean, object);
                    object.put("AGREEMENT", agreementVersion);
                    object.put("STATEMENT", statementVersion);
                }
            };
            loginHelper.login();
        } else {
            saveToParse(bean, object);
            object.put("AGREEMENT", agreementVersion);
            object.put("STATEMENT", statementVersion);
        }
    }

    /**
     * Fills the object directly when a Parse user is current, and otherwise only after a
     * LoginHelper login succeeds.
     */
    public void saveToParse(UserInfoBean bean, ParseObject object) {
        try {
            if (ParseUser.getCurrentUser() == null) {
                LoginHelper loginHelper = new LoginHelper() {
                    @Override
                    public void onLoginSuccess() {
                        fillParseObject(bean, object);
                    }
                };
                loginHelper.login();
            } else {
                fillParseObject(bean, object);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserPhoto(String userPhoto) {
        userInfo.setUserPhoto(userPhoto);
        LogUtils.i("UserInfoManager", "setUserPhoto userPhoto " + userPhoto);
    }

    public void setUserName(String username) {
        userInfo.setUserName(username);
        LogUtils.i("UserInfoManager", "setUsername username " + username);
    }


    private static class UserInfoHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    public interface ResultCallback {
        void onResult(int code);

        void onError();
    }
}
