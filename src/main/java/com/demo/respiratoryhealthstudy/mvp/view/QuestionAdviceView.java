package com.demo.respiratoryhealthstudy.mvp.view;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * The feedback page: hands its screenshots and log choice to the presenter on commit and gets the
 * outcome, possibly off the main thread.
 */
public interface QuestionAdviceView extends BaseView {
    void collectImages();

    void collectCommitLog();

    void onCommitSuccess();

    void onCommitFailed(String reason);
}
