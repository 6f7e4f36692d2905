/*
 * Binds a phone number to the stored user profile or changes it. initData reads the UserInfoBean
 * from UserInfoBeanDB; initView finishes when it is missing, otherwise it shows BindPhoneFragment
 * in mode 1 (no number yet) or mode 2 with the current number. The number submitted through
 * onPhoneNumberSubmitted is set on userInfo and uploaded by UserInfoUploader; on success it is
 * also passed to UploadHiResearchManager, saved locally, an EventBusBean(1) is posted and the
 * screen closes. When the session is invalid, LoginHelper logs in again and repeats the upload, or
 * hands off to InvalidSessionUtils.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.BindPhoneFragment;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.helper.login.LoginHelper;
import com.demo.respiratoryhealthstudy.mvp.impl.UserInfoUploader;
import com.demo.respiratoryhealthstudy.mvp.view.BindPhoneView;
import com.demo.respiratoryhealthstudy.mvp.view.SessionInvalidListener;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends ToolbarActivity implements BindPhoneView, SessionInvalidListener {


    /**
     * Profile edited in place: the new number is set before upload and the object is saved to the
     * database only after the upload succeeds.
     */
    private UserInfoBean userInfo;
    private UserInfoUploader uploadPresenter;
    private String phoneNumber;
    private LoginHelper loginPresenter;


    @Override
    public void initData(Intent intent) {
        uploadPresenter = new UserInfoUploader();
        registerHolder(uploadPresenter);
        userInfo = UserInfoBeanDB.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        // finish() does not stop this method, so the return is needed before userInfo is read
        // below.
        if (userInfo == null) {
            finish();
            LogUtils.e("initView userInfo is null");
            return;
        }
        phoneNumber = userInfo.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            showBindPhoneFragment();

        } else {
            showChangePhoneFragment();


        }
    }


    private void showChangePhoneFragment() {
        BindPhoneFragment fragment = BindPhoneFragment.newInstanceWithPhone(2, phoneNumber);
        // replace() leaves at most one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }

    private void showBindPhoneFragment() {
        BindPhoneFragment fragment = BindPhoneFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }

    /**
     * Loading is shown first and hidden here when offline; otherwise onUploadFailed hides it, and
     * onUploadSuccess closes the screen.
     */
    @Override
    public void onPhoneNumberSubmitted(String phone) {
        showLoading();
        boolean networkConnected = NetworkUtils.isConnected();
        if (!networkConnected) {
            dismissLoading();
            NetworkUtils.showDialogFragment(this);
            return;

        }
        // The in-memory profile holds the new number from this point, even if the upload later
        // fails.
        userInfo.setPhoneNumber(phone);
        uploadPresenter.uploadUserInfo(userInfo);
    }

    @Override
    public void onUploadFailed() {
        dismissLoading();
        ToastUtils.toastShort("个人信息保存失败，请重试");
    }

    @Override
    public void onUploadSuccess() {

        LogUtils.e(TAG, "上传成功：");


        ToastUtils.toastLong(com.study.respiratory.R.string.bind_success);
        if (userInfo != null) {

            // Order on success: research upload, local save, event post, then finish.
            UploadHiResearchManager.uploadPhoneToResearch(userInfo);
        }
        UserInfoBeanDB.getInstance().save(userInfo);

        EventBus.getDefault().post(new EventBusBean(1));

        finish();
    }


    /**
     * Runs the invalid-session handling on the UI thread whichever thread onReLogin is called
     * from.
     */
    private void handleInvalidSession() {
        runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(BindPhoneActivity.this));
    }


    @Override
    public void onSessionInValid() {
        // A new LoginHelper is made for each invalid session; after login it unregisters itself
        // and uploads the same userInfo again, which already holds the submitted number.
        loginPresenter = new LoginHelper(this) {
            @Override
            public void onLoginSuccess() {
                loginPresenter.unregisterListener();

                LogUtils.i(BindPhoneActivity.this.TAG, "ParseUser 登录成功 mUploadState ");

                uploadPresenter.uploadUserInfo(userInfo);
            }

            @Override
            public void onReLogin() {
                // Keeps LoginHelper's own re-login handling before the activity's invalid-session
                // handling.
                super.onReLogin();

                handleInvalidSession();
            }
        };
        loginPresenter.login();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return com.study.respiratory.R.layout.activity_bind_phone;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(com.study.respiratory.R.string.bind_phone);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
