package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 结果展示基础类
 */
public abstract class ResultBasePresenter extends BasePresenter<ResultView> {

}
