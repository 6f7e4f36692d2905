/*
 * Fetches the study's informed consents for the configured project code and hands the project
 * consent and protocol versions and URLs to ConsentView. loadConsents shows loading, stops early
 * with an error if the project code is empty or no study provider exists, and otherwise subscribes
 * to the provider's request and keeps the subscription via addSubscription. Each outcome after
 * showLoading dismisses loading before reporting, the asynchronous ones through the UI handler.
 */
package com.demo.respiratoryhealthstudy.presenter.impl;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.presenter.contract.ConsentPresenterBase;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

public class ConsentPresenter extends ConsentPresenterBase {

    @Override
    public void loadConsents() {
        // Without an attached view nothing runs, not even the loading indicator.
        if (isViewAttached()) {
            view.showLoading();
            //projectCode
            String projectCode = URLS.PROJECT_CODE;
            if (TextUtils.isEmpty(projectCode)) {
                view.dismissLoading();
                view.showError("projectCode == null" ,"isEmpty");
                return;
            }
            StudyProjectProvider studyProjectProvider = BridgeManager2.getInstance(projectCode).getStudyProjectProvider();
            if (studyProjectProvider == null) {
                view.dismissLoading();
                view.showError("studyProjectProvider == null, projectCode:" + projectCode ,"null");
                return;
            }
            addSubscription(studyProjectProvider.getInformedConsents().subscribe((InformedConsentResp informedConsentResp) -> {
                if (informedConsentResp.getSuccess()) {
                    String projectUrl = "", protocolUrl = "";
                    // -1 and the empty URL remain as results when the response has no consent of
                    // that type; for example an empty list yields showConsents(-1, "", -1, "").
                    int projectVersion = -1;
                    int protocolVersion = -1;

                    // A later entry of the same type overwrites an earlier one, and types other
                    // than 0 and 1 are only logged; e.g. [type 0 v2 urlA, type 1 v3 urlB] gives
                    // (2, urlA, 3, urlB).
                    for (InformedConsent consent : informedConsentResp.getData()) {
                        int type = consent.getType();
                        int version = consent.getVersion();
                        String url = consent.getUrl();
                        // type 0: project consent, type 1: protocol
                        if (type == 0) {
                            projectVersion = version;
                            projectUrl = url;
                        } else if (type == 1) {
                            protocolVersion = version;
                            protocolUrl = url;
                        }
                        LogUtils.e("SignContractPresenter", String.format("[version:%d,type:%d,url:%s]", consent.getVersion(), consent.getType(), consent.getUrl()));
                    }

                    // Copies are needed because the loop reassigns the originals, and the posted
                    // lambda may only capture effectively final locals.
                    int finalProjectVersion = projectVersion;
                    String finalProjectUrl = projectUrl;
                    int finalProtocolVersion = protocolVersion;
                    String finalProtocolUrl = protocolUrl;

                    // View calls are posted to the UI handler rather than made on the thread
                    // delivering the response.
                    HandlerUtils.getInstance().ui(null).post(() -> {
                        view.dismissLoading();
                        view.showConsents(finalProjectVersion, finalProjectUrl, finalProtocolVersion ,finalProtocolUrl);
                    });

                } else {
                    HandlerUtils.getInstance().ui(null).post(() -> {
                        view.dismissLoading();
                        view.showError(informedConsentResp.getMessage() ,informedConsentResp.getCode());
                    });
                }
            }, throwable -> HandlerUtils.getInstance().ui(null).post(() -> {
                view.dismissLoading();
                view.showError(throwable.getMessage() ,"error");
            })));
        }
    }
}
