package com.demo.respiratoryhealthstudy.mvp.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * Outcome of committing a re-treatment result.
 */
public interface TreatResultView extends BaseView {
    void onCommitSuccess();

    void onCommitFail(String msg);
}
