package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 首页报告基础类
 */
public abstract class ReportBasePresenter extends BasePresenter<MainView> {

}
