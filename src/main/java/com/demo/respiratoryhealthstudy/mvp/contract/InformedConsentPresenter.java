package com.demo.respiratoryhealthstudy.mvp.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * Loads the study's informed consents (agreement, privacy statement) for an InformedConsentView.
 */
public abstract class InformedConsentPresenter extends BasePresenter<InformedConsentView> {
    public abstract void getInformedConsents();
}
