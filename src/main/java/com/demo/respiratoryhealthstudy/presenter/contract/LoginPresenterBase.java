/*
 * Abstract presenter type bound to LoginView, adding no members of its own.
 */
package com.demo.respiratoryhealthstudy.presenter.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class LoginPresenterBase extends BasePresenter<LoginView> {
}
