package com.demo.respiratoryhealthstudy.base;

import android.content.Intent;

/**
 * The steps the base activities run in onCreate, in this order: initData, initView, initListener,
 * loadData.
 */
public interface ActivityView {
    boolean showToolbar();

    void initData(Intent intent);

    void initView();

    void initListener();

    void loadData();
}
