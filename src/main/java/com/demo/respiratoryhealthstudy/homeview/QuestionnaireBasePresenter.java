package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 问卷基础类
 */
public abstract class QuestionnaireBasePresenter extends BasePresenter<HistoryView> {
}
