package com.demo.respiratoryhealthstudy.splash.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.splash.view.SplashView;
import com.demo.respiratoryhealthstudy.utils.StateHelper;

/**
 * Picks the first screen from the user's progress: the guide on the first start, then the
 * consent, then login until a health code is stored, then home.
 */
public class SplashPresenter extends BasePresenter<SplashView> {

    public void checkStatus() {
        if (view == null) {
            return;
        }
        if (StateHelper.isFirstStart()) {
            StateHelper.setGuideShownState();
            view.onNeedUserGuide();
        } else if (!StateHelper.isSignedContract()) {
            view.onNeedSignContract();
        } else if (TextUtils.isEmpty(UserInfoManager.getInstance().getHealthCode())) {
            view.onNeedLogin();
        } else {
            view.onToMain();
        }
    }
}
