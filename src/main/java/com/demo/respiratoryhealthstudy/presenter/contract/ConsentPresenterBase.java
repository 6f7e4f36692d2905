/*
 * Abstract presenter tied to ConsentView; subclasses implement loadConsents to fetch and deliver
 * consent documents.
 */
package com.demo.respiratoryhealthstudy.presenter.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class ConsentPresenterBase extends BasePresenter<ConsentView> {
    public abstract void loadConsents();
}
