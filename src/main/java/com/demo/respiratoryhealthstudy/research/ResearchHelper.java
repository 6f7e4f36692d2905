/*
 * Single shared helper that wraps the research SDK for one project code. It builds the user's
 * profile metadata, uploads metadata, lists and attachments, checks for app updates and reads the
 * sign-in session. Every provider comes from BridgeManager2.getInstance(URLS.PROJECT_CODE).
 * uploadMetadata and uploadWithAttachment create the dataProvider field on first use and then
 * reuse it, while uploadList asks for a provider on each call. The updateUserInfo variants all end
 * in updateUserInfoWithCallback, which builds the metadata and uploads it through uploadMetadata.
 * Then, depending on isFirst, it notifies the watch and deletes a stored record, or saves the
 * profile locally.
 */
package com.demo.respiratoryhealthstudy.research;

import android.annotation.SuppressLint;
import android.app.Activity;

import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.model.DeviceInfo;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.HiUserInfoDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.AndroidUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;
import com.huawei.hiresearch.update.UpdateManager;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.respiratory.R;

import java.util.List;

/**
 * ResearchHelper
 */
@SuppressLint("CheckResult")
public final class ResearchHelper {

    private static final String TAG = "ResearchHelper";
    /**
     * Filled from BridgeManager2 on the first uploadMetadata or uploadWithAttachment call and kept
     * for later calls.
     */
    private BridgeDataProvider dataProvider;

    private ResearchHelper() {
    }

    /**
     * Receives an upload's result; depending on the caller, uploadFail gets a dump of the
     * response, a response code, or an exception message.
     */
    public interface UploadCallback {
        void uploadSuccess();
        void uploadFail(String msg);
    }

    /**
     * Maps the profile bean to HwUserBasicInfo. The names of matched watches are joined by commas,
     * so watches named A and B give "A,B" and no watches give an empty device type. Gender 0 maps
     * to FEMALE and every other value maps to MALE. The registration time is sent as its decimal
     * string, and the app version gets a "V" prefix.
     */
    private HiResearchBaseMetadata buildMetadata(UserInfoBean userInfoBean) {
        HwUserBasicInfo userBasicInfo = new HwUserBasicInfo();
        StringBuilder devstr = new StringBuilder();
        List<Watch> matchWatch = WatchHelper.getInstance().getMatchWatch();
        if (matchWatch.size() > 0) {
            for (int i = 0; i < matchWatch.size(); i++) {
                Watch watch = matchWatch.get(i);
                devstr.append(watch.getDevice().getName());
                if (i < matchWatch.size() - 1) {
                    devstr.append(",");
                }
            }
        }
        userBasicInfo.setAge(userInfoBean.getAge());
        userBasicInfo.setGender(userInfoBean.getGender() == 0 ? Gender.FEMALE : Gender.MALE);
        userBasicInfo.setHeight(buildHeight(userInfoBean));
        userBasicInfo.setWeight(buildWeight(userInfoBean));
        userBasicInfo.setExternalid(userInfoBean.getHealthCode());
        userBasicInfo.setRegisterTime(String.valueOf(userInfoBean.getTime()));

        userBasicInfo.setAppVersion("V" + AppUtils.getAppVersionSubstring(Utils.getApp()));
        userBasicInfo.setProvince(userInfoBean.getProvince());
        userBasicInfo.setCity(userInfoBean.getCity());
        userBasicInfo.setDeviceType(devstr.toString());
        return userBasicInfo;
    }

    /**
     * Wraps the bean's height as a value in centimeters.
     */
    private BodyHeight buildHeight(UserInfoBean mUserInfoBean) {
        LengthUnitValue<LengthUnit> heightLengthUnitValue =
                new LengthUnitValue<>(mUserInfoBean.getHeight(), LengthUnit.CENTIMETER);
        BodyHeight.Builder builder = new BodyHeight.Builder(heightLengthUnitValue);
        return builder.build();
    }

    /**
     * Wraps the bean's weight as a value in kilograms.
     */
    private BodyWeight buildWeight(UserInfoBean mUserInfoBean) {
        MassUnitValue<MassUnit> weightMassUnitValue =
                new MassUnitValue<>(mUserInfoBean.getWeight(), MassUnit.KILOGRAM);
        BodyWeight.Builder builder = new BodyWeight.Builder(weightMassUnitValue);
        return builder.build();
    }

    /**
     * The instance is created when getInstance first touches this holder class, and the JVM
     * initializes a class only once.
     */
    private static final class SingletonHolder {
        private static final ResearchHelper instance = new ResearchHelper();
    }

    public static ResearchHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stores the bean as JSON in the local user info table, keyed by the health code that
     * UserInfoManager currently holds; updateUserInfoWithCallback calls it when a first upload
     * fails.
     */
    private void saveUserInfo(UserInfoBean infoBean) {
        HiUserInfo hiUserInfo = new HiUserInfo();
        hiUserInfo.setId(UserInfoManager.getInstance().getHealthCode());
        hiUserInfo.setUserInfo(GsonUtils.getSpecialGson().toJson(infoBean));
        HiUserInfoDB.getInstance().save(hiUserInfo);
    }

    /**
     * Because of observeOn(Schedulers.io()), the listener runs on an IO thread, so it should not
     * touch views directly; the listener is called before the log line.
     */
    public void uploadList(List<HiResearchBaseMetadata> datas, UploadCallback listener) {
        getDataProvider().upload(datas, null).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(messageResponse -> {
            if (messageResponse.getSuccess()) {
                listener.uploadSuccess();
                LogUtils.i(TAG, "upload 上传数据成功 resp " + messageResponse.toString());
            } else {
                listener.uploadFail(messageResponse.toString());
                LogUtils.w(TAG, "upload 上传数据失败 resp " + messageResponse.toString());
            }
        }, throwable -> {
            listener.uploadFail(throwable.getMessage());
            LogUtils.w(TAG, "upload 上传数据到HiResearch异常 err " + throwable.getMessage());
        });
    }
    /**
     * Uses the shared dataProvider and creates it on first use, as uploadMetadata does. On failure
     * the listener receives only the response code, whereas uploadList passes the whole response
     * text.
     */
    public void uploadWithAttachment(HiResearchBaseMetadata data, UploadCallback listener) {
        if (dataProvider == null) {
            dataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();
        }
        dataProvider.uploadWithAttachment(data, null, true).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(messageResponse -> {
            if (messageResponse.getSuccess()) {
                listener.uploadSuccess();
                LogUtils.i(TAG, "HiResearch上传文件成功");
            } else {
                listener.uploadFail(messageResponse.getCode());
                LogUtils.e(TAG, "HiResearch上传文件失败" + messageResponse.toString());
            }
        }, throwable -> {
            listener.uploadFail(throwable.getMessage());
            LogUtils.e(TAG, "HiResearch上传文件失败 err" + throwable.getMessage());
        });
    }

    /**
     * Builds an UpdateManager for the current version name and project code, with auto install and
     * the accent theme color. isAuto and the listener are handed to the UpdateVersionCheck that is
     * given to the builder.
     */
    public void checkUpdate(Activity activity, boolean isAuto, UpdateVersionCheck.OnCheckUpdateListener listener) {
        String versionName = AndroidUtils.getVersionName(activity);
        String projectCode = URLS.PROJECT_CODE;
        UpdateManager updateManager = new UpdateManager.Builder(activity, versionName, projectCode)
                .autoInstall(true)
                .themeColor(R.color.colorAccent)
                .updateVersionCheck(new UpdateVersionCheck(activity,isAuto, versionName, listener))
                .build();
        updateManager.checkUpdate();
    }

    public AuthenticationProvider getAuthProvider() {
        return getBridgeManager().getAuthenticationProvider();
    }

    public BridgeDataProvider getDataProvider() {
        return getBridgeManager().getBridgeDataProvider();
    }
    /**
     * Each call looks up the bridge manager again by project code instead of keeping it.
     */
    public BridgeManager getBridgeManager() {
        return BridgeManager2.getInstance(URLS.PROJECT_CODE);
    }

    /**
     * Returns an empty string when no session is available; otherwise it returns whatever health
     * code the session holds.
     */
    public String getHealthCode() {
        String healthCode = "";
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        if (userSessionInfo != null) {
            healthCode = userSessionInfo.getHealthCode();
        }
        return healthCode;
    }
    /**
     * Null when there is no authentication provider; otherwise the provider's session is returned
     * as it comes.
     */
    public UserSessionInfo getUserSessionInfo() {
        UserSessionInfo userSessionInfo = null;
        AuthenticationProvider authenticationProvider = getAuthProvider();
        if (authenticationProvider != null) {
            userSessionInfo = authenticationProvider.getUserSessionInfo();
        }
        return userSessionInfo;
    }


    /**
     * 退出登录
     */
    public void signOut() {
        AuthenticationProvider authenticationProvider = getAuthProvider();
        // A missing provider is treated as an account that is already signed out.
        if (authenticationProvider == null) {
            LogUtils.i(TAG, "signOut 账号已经退出登录");
            return;
        }
        authenticationProvider.signOut();
    }

    /**
     * 更新 Research个人信息
     *
     * @param userInfoBean 个人信息
     * @param isFirst      是否是首次上传
     */
    public void updateUserInfo(UserInfoBean userInfoBean, HiUserInfo userInfo, boolean isFirst) {
        // Passes no callback; the internal callback in updateUserInfoWithCallback checks for null
        // before each use.
        updateUserInfoWithCallback(userInfoBean, userInfo, isFirst, null);
    }

    /**
     * 更新 Research个人信息
     *
     * @param userInfoBean 个人信息
     * @param isFirst      是否是首次上传
     */
    public void updateUserInfoWithCallback(UserInfoBean userInfoBean, HiUserInfo userInfo, boolean isFirst, UploadCallback callback) {
        // A null bean is logged and returns without calling the callback, so a caller waiting on
        // it gets no result.
        if (userInfoBean == null) {
            LogUtils.w(TAG, "updateUserInfo infoBean == null isFirst " + isFirst + " hiUserInfo " + userInfo);
            return;
        }
        HiResearchBaseMetadata data = buildMetadata(userInfoBean);
        LogUtils.i(TAG, "上传到research的个人信息："+ GsonUtils.getSpecialGson().toJson(data));
        uploadMetadata(data, new UploadCallback() {
            @Override
            public void uploadSuccess() {
                LogUtils.i(TAG, "上传个人信息数据成功:" + isFirst);
                // After a successful first upload only the caller is told. Otherwise the profile
                // is also sent to the watch and the passed HiUserInfo record is deleted from the
                // local table before the callback runs.
                if (isFirst) {
                    if(callback != null){
                        callback.uploadSuccess();
                    }
                } else {
                    WearEngineUtils.sendUserInfoToWatch();
                    HiUserInfoDB.getInstance().deleteHiUserInfo(userInfo);
                    if (callback != null) {
                        callback.uploadSuccess();
                    }
                }
            }

            @Override
            public void uploadFail(String msg) {
                // A failed first upload keeps the profile locally through saveUserInfo, while
                // later failures only log and report.
                if (isFirst) {
                    saveUserInfo(userInfoBean);
                }
                LogUtils.w(TAG, "上传HiResearch个人信息数据失败: " + msg);
                if(callback != null){
                    callback.uploadFail(msg);
                }
            }
        });
    }

    /**
     * 更新 Research个人信息
     *
     * @param userInfoBean 个人信息
     * @param isFirst      是否是首次上传
     */
    public void updateUserInfoQuietly(UserInfoBean userInfoBean, boolean isFirst) {
      // Passes no stored record to delete and no callback.
      updateUserInfo(userInfoBean,null,isFirst);
    }

    /**
     * 更新 Research个人信息
     *
     * @param userInfoBean 个人信息
     * @param isFirst      是否是首次上传
     */
    public void updateUserInfoWithCallbackQuietly(UserInfoBean userInfoBean, boolean isFirst,UploadCallback callback) {
        // Same as updateUserInfoWithCallback, but with no stored record to delete.
        updateUserInfoWithCallback(userInfoBean,null,isFirst,callback);
    }

    /**
     * 上传元数据
     *
     * @param metadata 元数据
     */
    @SuppressLint("CheckResult")
    public void uploadMetadata(Object metadata,UploadCallback callback) {
        // Only HiResearchBaseMetadata is uploaded, and any other object, including null, returns
        // without calling the callback. For a matching upload the callback is used with no null
        // check, so one must be passed.
        if (metadata instanceof HiResearchBaseMetadata) {
            HiResearchBaseMetadata hiResearchBaseMetadata = (HiResearchBaseMetadata) metadata;
            if (dataProvider == null) {
                dataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();
            }
            // No scheduler is set here, unlike in uploadList, so the callback runs on whatever
            // thread the provider's stream emits on.
            dataProvider.upload(hiResearchBaseMetadata, null).subscribe(response -> {
                if (response.getSuccess()) {
                    callback.uploadSuccess();
                    LogUtils.i(TAG, "upload 上传数据成功 resp ");
                } else {
                    callback.uploadFail(response.toString());
                    LogUtils.e(TAG, "upload 上传数据失败 resp " + response.toString());
                }
            }, throwable -> {
                callback.uploadFail(throwable.getMessage());
                LogUtils.e(TAG, "upload 上传数据到HiResearch异常 err " + throwable.getMessage());
            });
        }
    }


    /**
     * 上传设备信息到 Research
     *
     * @param deviceInfo   设备信息
     * @param isFirstUpdat 是否首次上传
     */
    public void uploadDeviceInfo(DeviceInfo deviceInfo, boolean isFirstUpdat) {
        LogUtils.i(TAG, "uploadDeviceInfo 上传 设备信息 isFirst " + isFirstUpdat + " info " + deviceInfo);
        // A null device info gets its own log line and then returns.
        if (deviceInfo == null) {
            LogUtils.i(TAG, "uploadDeviceInfo 上传 设备信息 null");
            return;
        }
    }
}
