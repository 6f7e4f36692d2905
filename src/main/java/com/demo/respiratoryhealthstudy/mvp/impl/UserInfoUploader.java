/*
 * Writes the profile in two asynchronous Parse steps. First it looks up a row by health code, then
 * it fills either that row or a new one and saves it. Every failure, including a missing Parse
 * user, goes through fail, which logs it and picks the view callback from the error code.
 */
package com.demo.respiratoryhealthstudy.mvp.impl;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.mvp.view.BindPhoneView;
import com.demo.respiratoryhealthstudy.mvp.view.SessionInvalidListener;
import com.misanix.common.log.LogUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * Saves the profile into the user's USER_INFO_BEAN row on Parse (found by health code, or new). A
 * lost Parse session goes to a view that is a SessionInvalidListener, any other failure to
 * onUploadFailed.
 */
public class UserInfoUploader extends BasePresenter<BindPhoneView> {
    public void uploadUserInfo(UserInfoBean userInfo) {
        // Without a logged-in Parse user, nothing is sent. The case is reported as
        // INVALID_SESSION_TOKEN, so a SessionInvalidListener view gets onSessionInValid rather
        // than a plain upload failure.
        if (ParseUser.getCurrentUser() == null) {
            fail(new ParseException(ParseException.INVALID_SESSION_TOKEN, "no Parse user"));
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery(UserInfoBeanDao.TABLENAME);
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, userInfo.getHealthCode());
        query.getFirstInBackground((object, e) -> {
            // getFirstInBackground reports "no match" as an error with code OBJECT_NOT_FOUND. That
            // case is not a failure here: it falls through and creates a new row.
            if (object == null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                fail(e);
                return;
            }
            ParseObject target = object == null ? new ParseObject(UserInfoBeanDao.TABLENAME) : object;
            // Copies the fields of userInfo into the target before it is saved.
            UserInfoManager.getInstance().saveToParse(userInfo, target);
            target.saveInBackground(error -> {
                if (error != null) {
                    fail(error);
                } else if (view != null) {
                    view.onUploadSuccess();
                }
            });
        });
    }

    private void fail(ParseException e) {
        LogUtils.e(TAG, "个人信息上传失败：" + e.getCode() + "," + e.getMessage());
        // The instanceof test is false for a null view, so a detached view gets neither callback.
        if (view instanceof SessionInvalidListener && e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            ((SessionInvalidListener) view).onSessionInValid();
        } else if (view != null) {
            view.onUploadFailed();
        }
    }
}
