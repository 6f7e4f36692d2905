/*
 * Implements the consent load as one RxJava call to the research cloud's project provider for
 * URLS.PROJECT_CODE. The call runs on the io scheduler and is handed to addSubscription, and its
 * result is turned into one of the view's two callbacks.
 */
package com.demo.respiratoryhealthstudy.mvp.impl;

import com.demo.respiratoryhealthstudy.mvp.contract.InformedConsentPresenter;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the consents of the project from the research cloud; the view gets them on the main
 * thread in the cloud's order.
 */
public class InformedConsentPresenterImpl extends InformedConsentPresenter {
    @Override
    public void getInformedConsents() {
        addSubscription(BridgeManager2.getInstance(URLS.PROJECT_CODE).getStudyProjectProvider().getInformedConsents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // The reply can arrive after the view has gone; it is dropped then.
                    if (view == null) {
                        return;
                    }
                    if (resp.getSuccess()) {
                        view.onInformedConsentsLoaded(resp.getData());
                    } else {
                        // The cloud answered but refused: the view gets the cloud's own code and
                        // message.
                        view.onConsentFailed(resp.getCode(), resp.getMessage());
                    }
                }, throwable -> {
                    if (view != null) {
                        // The call itself failed. The fixed code "error" lets the view tell this
                        // case apart from a refusal by the cloud.
                        view.onConsentFailed("error", throwable.getMessage());
                    }
                }));
    }
}
