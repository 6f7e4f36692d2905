/*
 * Shows two entries that open the user agreement and the privacy statement in
 * CustomWebViewActivity. initData creates and registers an InformedConsentPresenterImpl, and
 * initView asks it for the informed consents only when the network is available.
 * onInformedConsentsLoaded caches the list as JSON under "LocalInformedConsents" and takes the
 * first item's URL for the agreement and the second item's for the privacy statement. Until then,
 * or after a failure, the MessageDispatcher defaults are opened.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.mvp.contract.InformedConsentPresenter;
import com.demo.respiratoryhealthstudy.mvp.contract.InformedConsentView;
import com.demo.respiratoryhealthstudy.mvp.impl.InformedConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.List;

public class AgreementsActivity extends ToolbarActivity implements InformedConsentView {

    /**
     * Defaults kept when there is no network, the request fails, or the loaded list is too short.
     */
    private String userProtocolUrl = MessageDispatcher.USER_AGREEMENT_URL;
    private String privacyUrl = MessageDispatcher.PRIVACY_STATEMENT_URL;
    private InformedConsentPresenter presenter;

    @Override
    public void initData(Intent intent) {
        presenter = new InformedConsentPresenterImpl();
        registerHolder(presenter);

    }

    @Override
    public void initView() {


        // With no network only a toast is shown; no request is made and the default URLs stay.
        if (!NetworkUtils.isAvailable()) {
            LogUtils.i(TAG, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
            ToastUtils.toastLong(R.string.base_no_network);

        } else {
            presenter.getInformedConsents();
            showLoading();
        }
    }

    @OnClick({R.id.tv_privacy_statement, R.id.tv_user_agreement})
    public void onViewClicked(View view) {

        // Taps rejected by MultiClickFilter are dropped, so fast repeats do not open two pages.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_user_agreement://用户协议

                LogUtils.i(TAG, "用户协议：" + userProtocolUrl);
                CustomWebViewActivity.start(this, getString(R.string.statement_1), userProtocolUrl, 2);

                break;
            case R.id.tv_privacy_statement://关于隐私的声明

                LogUtils.i(TAG, "隐私声明：" + privacyUrl);

                CustomWebViewActivity.start(this, getString(R.string.statement_4), privacyUrl, 2);

                break;

        }
    }


    @Override
    public void loadData() {

    }


    @Override
    public void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreements;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.user_protocol);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * The list is cached before it is checked. Example: with one item only userProtocolUrl changes
     * and privacyUrl keeps its default; with a null or empty list neither changes.
     */
    @Override
    public void onInformedConsentsLoaded(List<InformedConsent> informedConsents) {
        dismissLoading();
        LogUtils.i(TAG, "onGetInformedConsentsSuccess informedConsents ");
        Gson gson = new Gson();
        String json = gson.toJson(informedConsents);
        SPUtil.putData("LocalInformedConsents", json);
        if (informedConsents != null && informedConsents.size() > 0) {
            InformedConsent informedConsent = informedConsents.get(0);
            userProtocolUrl = informedConsent.getUrl();

        }

        if (informedConsents != null && 1 < informedConsents.size()) {
            InformedConsent informedConsent = informedConsents.get(1);
            privacyUrl = informedConsent.getUrl();

        }

    }

    /**
     * Only hides the loading view; both URLs keep their current values.
     */
    @Override
    public void onConsentFailed(String errorCode, String errorMsg) {
        dismissLoading();

    }

}
