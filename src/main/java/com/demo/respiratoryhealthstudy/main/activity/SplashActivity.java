/*
 * Launch screen that decides where the user goes next. initView attaches a SplashPresenter and an
 * AppStatusPresenter, resets the app status to normal, and after 500 ms asks the splash presenter
 * to check status. The presenter answers through SplashView callbacks that route to login, the
 * user guide or contract signing, or to onToMain. onToMain loads the app status, and the
 * AppStatusView callbacks then open MainActivity on failure, on error, or on success with an
 * isStop other than 1, while an isStop of 1 shows an announcement dialog instead. Storage
 * permission is handled through EasyPermissions under request code 10001.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.demo.respiratoryhealthstudy.splash.presenter.SplashPresenter;
import com.demo.respiratoryhealthstudy.splash.view.SplashView;
import com.demo.respiratoryhealthstudy.homepresenter.AppStatusPresenter;
import com.demo.respiratoryhealthstudy.homeview.AppStatusView;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppStatusManager;
import com.demo.respiratoryhealthstudy.utils.BaseConstants;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.announce.AnnounceDialog;
import com.study.respiratory.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseDataBindingActivity<ActivitySignContractBinding> implements AppStatusView,
        SplashView, EasyPermissions.PermissionCallbacks {

    private AppStatusPresenter appStatusPresenter;
    private SplashPresenter splashPresenter;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * EasyPermissions calls this annotated method again once every permission in request 10001 is
     * granted. With permission it initialises logging and checks status after 400 ms; without it,
     * it asks for permission and shows the rationale.
     */
    @AfterPermissionGranted(10001)
    private void checkPermission() {
        LogUtils.i(tag, "checkPermission");
        if (EasyPermissions.hasPermissions(this, permissions)) {
            LogUtils.init(this);
            HandlerUtils.getInstance().ui(null).postDelayed(() -> splashPresenter.checkStatus(), 400);
        } else {
            LogUtils.i(tag, "checkPermission needPermission");
            EasyPermissions.requestPermissions(this, getRationale(), 10001, permissions);
        }
    }

    private String getRationale() {
        String rational = getString(R.string.rationale);
        // Replaces the $1 placeholder in the rationale resource with the quoted storage permission
        // name.
        return rational.replace("$1", "“存储”");
    }

    /**
     * finish removes the splash screen so that back from MainActivity does not return to it.
     */
    private void goToMain() {
        ActivityUtils.switchTo(this, MainActivity.class);
        finish();
    }

    @Override
    public void showAppStatusFailure(String code, String message) {
        LogUtils.e(tag, "onGetAppStatusFail");
        dismissLoading();
        goToMain();
    }

    @Override
    public void onNeedLogin() {
        ActivityUtils.switchTo(this, LoginActivity.class);
        finish();
    }

    @Override
    public void onNeedUserGuide() {
        ActivityUtils.switchTo(this, UserGuideActivity.class);
        finish();
    }

    @Override
    public void onNeedSignContract() {
        ActivityUtils.switchTo(this, SignContractActivity.class);
        finish();
    }

    @Override
    public void showAppStatusError(String reason) {
        LogUtils.e(tag, "onGetAppStatusError");
        dismissLoading();
        goToMain();
    }

    @Override
    public void onToMain() {
        LogUtils.i(tag, "toMain");
        // Reaching MainActivity always goes through an app-status check first; the result arrives
        // in showAppStatus or in one of the failure or error callbacks.
        appStatusPresenter.loadAppStatus();
    }

    @Override
    public void showAppStatus(int isStop) {
        LogUtils.e(tag, "onGetAppStatusSuccess");
        dismissLoading();
        // An isStop of 1 shows the announcement dialog and does not navigate, so the splash screen
        // stays underneath; any other value, for example 0, opens MainActivity.
        if (isStop == 1) {
            AnnounceDialog announceDialog = new AnnounceDialog(this);
            announceDialog.setMessage(getString(R.string.dialog_content));
            announceDialog.setConfirms(getString(R.string.dialog_goto));
            announceDialog.show();
        } else {
            goToMain();
        }
    }

    @Override
    protected void initCustomLayout() {
        setupStatusBarLayout(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        splashPresenter = new SplashPresenter();
        splashPresenter.attachView(this);
        appStatusPresenter = new AppStatusPresenter();
        appStatusPresenter.attachView(this);
        // The app status is reset to normal before any checks run, so later screens start from
        // that state.
        AppStatusManager.getInstance().setAppStatus(BaseConstants.APP_STATUS_NORMAL);
        // The 500 ms delay runs checkStatus on the UI handler after the view is set up; the
        // presenters must be attached first because the callbacks route through them.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> splashPresenter.checkStatus(), 500);
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> list) {
        LogUtils.e(tag, "onPermissionsDenied:" + list);
        // A permanent denial sends the user to the app settings dialog with the same rationale; an
        // ordinary denial exits the app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(getRationale());
            builder.build().show();
        } else {
            ActivityStackManager.getInstance().exitApp();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> list) {
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @androidx.annotation.NonNull String[] permissions,
            @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so that EasyPermissions can dispatch to the granted and denied
        // callbacks and to the method annotated with 10001.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
