/*
 * Receives the result of loading the consents: the list on success, or an error code and message
 * when the load fails.
 */
package com.demo.respiratoryhealthstudy.mvp.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;

import java.util.List;

public interface InformedConsentView extends BaseView {
    void onInformedConsentsLoaded(List<InformedConsent> informedConsents);

    void onConsentFailed(String errorCode, String errorMsg);
}
