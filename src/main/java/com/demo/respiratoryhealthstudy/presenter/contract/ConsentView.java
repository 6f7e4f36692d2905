/*
 * View callbacks for consent loading: an error message with a code, or the versions and URLs of
 * two consent documents.
 */
package com.demo.respiratoryhealthstudy.presenter.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;

public interface ConsentView extends BaseView {

    void showError(String msg, String code);

    void showConsents(int projectVersion, String projectUrl, int protocolVersion, String protocolUrl);
}
