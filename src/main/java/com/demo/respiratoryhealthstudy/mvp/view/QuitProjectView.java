package com.demo.respiratoryhealthstudy.mvp.view;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

/**
 * Outcome of the request to quit the study: success, a refusal from the server, or an error.
 */
public interface QuitProjectView extends BaseView {
    void onQuitProjectSuccess();

    void onQuitProjectFail(HttpMessageResponse response);

    void onQuitProjectError(String errorMsg);
}
