package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * 异常趋势基础类
 */
public abstract class TrendBasePresenter extends BasePresenter<TrendView> {

}
