/*
 * Drives sign-in and user-profile sync. signIn clears the stored health code and launches the
 * account sign-in screen, and loginWithAccount exchanges the returned openId and tokens for a
 * study session. queryUser reads the user's Parse record by health code, and saveUserInfo writes
 * profile fields back. The two Parse calls complete through QueryUserCallback and
 * SaveUserCallback, which call onQueryUserResult and onUploadResult, and results reach the view
 * through LoginView callbacks.
 */
package com.demo.respiratoryhealthstudy.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.ProjectIntroductionActivity;
import com.demo.respiratoryhealthstudy.manager.AuthConfig;
import com.demo.respiratoryhealthstudy.manager.SessionManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.presenter.contract.LoginPresenterBase;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;

public class LoginPresenter extends LoginPresenterBase {

    /**
     * The tag is taken from LoginActivity, not from this class, so these entries are logged under
     * that activity's name.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Returns null when no bridge manager exists for the project code; loginWithAccount turns that
     * null into error 1000002.
     */
    private AuthenticationProvider createAuthProvider() {
        BridgeManager grantBridgeManager = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        if (grantBridgeManager != null) {
            return grantBridgeManager.getAuthenticationProvider();
        }
        return null;
    }


    /**
     * 显示错误信息
     */
    private void showErrorMessage(String eMessage) {
        if (view != null) {
            view.onError(eMessage);
        }
    }

    /**
     * The session is cleared before the view is told, so whatever the view does next runs after
     * the clear.
     */
    private void handleInvalidSession() {
        SessionManager.getInstance().clearSession();
        if (view != null) {
            view.onSessionInValid();
        }
    }

    /**
     * A found record is parsed into a UserInfoBean and passed on with the raw object; otherwise
     * the Parse error code picks the branch.
     */
    public void onQueryUserResult(ParseObject result, ParseException exception) {
        if (result != null) {
            UserInfoBean infoBean = UserInfoManager.getInstance().parseUserInfo(result);
            LogUtils.i(logTag, " queryUser infoBean " + infoBean);
            view.onUserInfoLoaded(infoBean, result);
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == exception.getCode()) {
                LogUtils.e(logTag, "parse INVALID_SESSION_TOKEN " + exception.getCode());
                handleInvalidSession();
            } else if (ParseException.OBJECT_NOT_FOUND == exception.getCode()) {
                // When no record has this health code, loading is dismissed and
                // ProjectIntroductionActivity starts with true instead of an error being shown.
                LogUtils.e(logTag, "parse OBJECT_NOT_FOUND " + exception.getCode());
                view.dismissLoading();
                ProjectIntroductionActivity.start(view.getViewContext(), true);
            } else {
                // Any other code is logged with its stack trace and shown as a generic error.
                LogUtils.e(logTag, "parse 其他类型错误1:" + exception.getCode());
                LogUtils.e(logTag, "parse 其他类型错误2:" + Log.getStackTraceString(exception));
                showErrorMessage("parse 查询无数据" + exception.getMessage());
            }
        }


    }

    /**
     * A null exception from the save callback counts as success; any exception reports failure
     * without its details.
     */
    public void onUploadResult(ParseException exception) {
        if (null == exception) {
            view.onUploadSuccess();
            LogUtils.i(logTag, "uploadUserToParse parse 上传成功：");
        } else {
            view.onUploadFailed();
        }
    }

    /**
     * 开始登录
     */
    public void signIn(Activity activity) {
        //清空健康码
        UserInfoManager.getInstance().clearHealthCode();
        // The health code is cleared before the network check, so it is gone even when sign-in
        // cannot start.
        LogUtils.i(TAG, "begin sign in");
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils.showDialogFragment(activity);
        } else {

            // Requests an ID token, authorization code and access token plus the configured
            // scopes; loginWithAccount later sends the access token and authorization code to the
            // study backend.
            AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setIdToken() //获取id_token
                    .setAuthorizationCode() //获取授权码
                    .setAccessToken() //获取access_token
                    .setScopeList(AuthConfig.getInstance().getScopeList())
                    .createParams();
            AccountAuthService authService = AccountAuthManager.getService(activity, authParams);
            Intent intent = authService.getSignInIntent();
            // The sign-in result returns to this activity's onActivityResult under request code
            // 1000, so the activity must check for that code.
            activity.startActivityForResult(intent, 1000);
        }
    }


    public void loginWithAccount(AuthAccount loginResult) {
        // Error codes are 1000001 for a missing account or empty openId, 1000002 for no
        // authentication provider and 1000003 for a thrown error; a failed server response passes
        // its own status code.
        if (null == loginResult) {
            view.onAuthFailed(1000001, "projectCode == null or openId == null");
            return;
        }
        String openId = loginResult.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            view.onAuthFailed(1000001, "projectCode == null or openId == null");
        } else {
            AuthenticationProvider provider = createAuthProvider();
            if (provider == null) {
                view.onAuthFailed(1000002, "authenticationProvider == null");
                return;
            }
            HWSignIn hwSignIn = new HWSignIn(URLS.PROJECT_CODE, openId, loginResult.getAccessToken(), loginResult.getAuthorizationCode());
            // On success the original account and the returned session are wrapped together in
            // AuthInfo for the view.
            addSubscription(provider.signIn(hwSignIn).subscribe(userSessionResp -> {
                if (userSessionResp.getSuccess()) {
                    view.onAuthSuccess(new AuthInfo(loginResult, userSessionResp.getData()));
                } else {
                    view.onAuthFailed(userSessionResp.getStatusCode(), " errorMsg " + userSessionResp.getMessage());
                }
            }, throwable -> {
                view.onAuthFailed(1000003, throwable.getMessage());
            }));
        }
    }

    /**
     * 查询用户信息
     */
    public void queryUser(String healthCode) {
        LogUtils.e(logTag, "queryUser -> " + healthCode);
        // Filters the USER_INFO_BEAN class on the column named by the local database's health code
        // property, so both stores share that column name; only the first match is fetched.
        ParseQuery<ParseObject> infoQuery = ParseQuery.getQuery("USER_INFO_BEAN");
        infoQuery.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, healthCode);
        infoQuery.getFirstInBackground(new QueryUserCallback(this));
    }


    /**
     * 保存用户信息
     */
    public void saveUserInfo(ParseObject object, UserInfoBean infoBean) {
        // Without a logged-in Parse user it returns before saving, and the view gets neither
        // upload callback.
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(logTag, "saveUserInfo ParseUser.getCurrentUser() == null");
            return;
        }
        object.put(UserInfoBeanDao.Properties.HealthCode.name, infoBean.getHealthCode());
        // The photo is written only when present, so a null photo leaves any existing value on the
        // object.
        if (null != infoBean.getUserPhoto()) {
            object.put(UserInfoBeanDao.Properties.UserPhoto.name, infoBean.getUserPhoto());
        }
        object.put(UserInfoBeanDao.Properties.UserName.name, infoBean.getUserName());
        object.saveInBackground(new SaveUserCallback(this));
    }


}
