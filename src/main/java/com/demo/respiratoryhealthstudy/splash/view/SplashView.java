package com.demo.respiratoryhealthstudy.splash.view;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * Where the start screen sends the user.
 */
public interface SplashView extends BaseView {
    void onNeedUserGuide();

    void onNeedSignContract();

    void onNeedLogin();

    void onToMain();
}
