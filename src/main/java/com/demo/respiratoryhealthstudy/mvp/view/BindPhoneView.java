package com.demo.respiratoryhealthstudy.mvp.view;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * The bind-phone page: takes the entered number and the outcome of saving the profile.
 */
public interface BindPhoneView extends BaseView {
    void onPhoneNumberSubmitted(String phone);

    void onUploadFailed();

    void onUploadSuccess();
}
