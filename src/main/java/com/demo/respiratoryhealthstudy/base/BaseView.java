package com.demo.respiratoryhealthstudy.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();

    Context getViewContext();
}
