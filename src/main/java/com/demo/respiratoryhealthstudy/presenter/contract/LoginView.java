/*
 * Callbacks a login presenter reports to its view: authentication success or failure with a code,
 * loaded user info with its Parse object, upload outcome, generic errors and an invalid session.
 */
package com.demo.respiratoryhealthstudy.presenter.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.bean.AuthInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseObject;
import com.misanix.common.contract.CommonView;

public interface LoginView extends BaseView , CommonView {

    void onAuthSuccess(AuthInfo authInfo);

    void onUserInfoLoaded(UserInfoBean userInfoBean, ParseObject user);

    void onError(String msg);

    void onUploadSuccess();

    void onUploadFailed();

    void onAuthFailed(int errorCode, String errorMessage);

    void onSessionInValid();
}
